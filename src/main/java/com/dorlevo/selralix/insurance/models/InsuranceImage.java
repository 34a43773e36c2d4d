package com.dorlevo.selralix.insurance.models;

/**
 * One document photo of an insurance application waiting to be uploaded, as kept in the
 * issue_insurance table of InsuranceDB: where the file is, which application, customer and
 * document category it belongs to, and its place in the upload sequence.
 */
public class InsuranceImage {

    private String id;
    private String imagePath;
    private String requestName;
    private String applicationId;
    private String customarId;
    private String subcategoryId;
    private String docName;
    private int sequence;
    private int totalImages;
    private String parentCategoryId;
    private String parentCategoryName;
    private String imageName;
    private String ticketId;
    private String subCategoryName;
    private String carId;
    private boolean incorrect;

    public InsuranceImage(String id, String imagePath, String requestName, String applicationId, String customarId,
                          String subcategoryId, String subcategoryName, int sequence, int totalImages,
                          String parentCategoryId, String parentCategoryName, String imageName, String ticketId,
                          String subDocName) {
        this.id = id;
        this.imagePath = imagePath;
        this.requestName = requestName;
        this.applicationId = applicationId;
        this.customarId = customarId;
        this.subcategoryId = subcategoryId;
        this.docName = subcategoryName;
        this.sequence = sequence;
        this.totalImages = totalImages;
        this.parentCategoryId = parentCategoryId;
        this.parentCategoryName = parentCategoryName;
        this.imageName = imageName;
        this.ticketId = ticketId;
        this.subCategoryName = subDocName;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getRequestName() {
        return requestName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getCustomarId() {
        return customarId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getSequence() {
        return sequence;
    }

    public int getTotalImages() {
        return totalImages;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    /**
     * Car the application is for; not part of the stored row, so null for rows read back.
     */
    public String getCarId() {
        return carId;
    }

    /**
     * Whether the photo was marked wrong; written as the row's first upload status.
     */
    public boolean getIncorrect() {
        return incorrect;
    }
}
