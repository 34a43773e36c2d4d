package com.dorlevo.selralix.model;

/**
 * One photo of a stock car queued for upload in the stock images database: the car, the local
 * file, its upload status ("S" when queued), the car's make/model/version text, the address the
 * server gave the uploaded photo (empty until then) and the dealer.
 */
public class StockImageData {

    private String carId;
    private String imagePath;
    private String status;
    private String makeModelVersion;
    private String imageUrl;
    private int dealerId;

    public StockImageData(String carId, String imagePath, String status, String makeModelVersion, String imageUrl,
                          int dealerId) {
        this.carId = carId;
        this.imagePath = imagePath;
        this.status = status;
        this.makeModelVersion = makeModelVersion;
        this.imageUrl = imageUrl;
        this.dealerId = dealerId;
    }

    public String getCarId() {
        return carId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getStatus() {
        return status;
    }

    public String getMakeModelVersion() {
        return makeModelVersion;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDealerId() {
        return dealerId;
    }
}
