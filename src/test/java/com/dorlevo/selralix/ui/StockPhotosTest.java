/*
 * Takes one photo for the single stock car that has no images, and checks that the upload reaches
 * the server. The @Before step signs in through StocksTest.signInAndSync and keeps the returned
 * server. The test then walks through the activity chain by hand: the list row, the template
 * chooser, the camera, and the review screen. Each child activity is built from the intent the
 * stock list started, and any result is passed back with receiveResult. This lets the list
 * continue to the next step exactly as it would when the child finishes. The test ends by waiting
 * on the car's image fields on the server.
 */
package com.dorlevo.selralix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.activity.StockAddTemplateActivity;
import com.dorlevo.stubserver.DealerServer;
import com.scanlibrary.databinding.NeonCameraFragmentLayoutBinding;
import com.scanlibrary.databinding.NormalCameraActivityLayoutBinding;
import com.selralix.neon.activity.camera.NormalCameraActivityNeon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Stock photos: taken with the neon camera, reviewed, uploaded and put in order. */
@RunWith(RobolectricTestRunner.class)
public class StockPhotosTest {

    /**
     * Assigned anew before each test and queried at the end for the car's image fields.
     */
    private DealerServer server;

    @Before
    public void signIn() throws Exception {
        server = StocksTest.signInAndSync();
    }

    @Test
    public void photoTakenForACarWithoutPhotosIsUploaded() throws Exception {
        // the dashboard's "without images" card: only the Swift
        StocksActivity stocks = StocksTest.openStock(2);
        // listed waits until exactly one car is shown; getView(0) builds that row, and the click
        // uses the header count as its position, so the first car is chosen.
        ListView list = StocksTest.listed(stocks, 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), list.getHeaderViewsCount(), 0);

        // "add photos": take them with the camera
        ShadowActivity.IntentForResult template = shadowOf(stocks).getNextStartedActivityForResult();
        assertEquals(StockAddTemplateActivity.class.getName(), template.intent.getComponent().getClassName());
        StockAddTemplateActivity chooser = Robolectric.buildActivity(StockAddTemplateActivity.class, template.intent).setup().get();
        chooser.findViewById(R.id.ll_camera).performClick();
        // Passing the chooser's result code and intent back to the list is what makes the list
        // start the camera next.
        shadowOf(stocks).receiveResult(template.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        Intent cameraIntent = shadowOf(stocks).getNextStartedActivity();
        NormalCameraActivityNeon camera = Robolectric.buildActivity(NormalCameraActivityNeon.class, cameraIntent).setup().get();
        ViewGroup frame = camera.findViewById(android.R.id.content);
        // The camera screen's binding hangs on the content frame's first child, and the
        // viewfinder's binding on the first fragment's view; the capture button is pressed before
        // Done.
        NormalCameraActivityLayoutBinding cameraScreen = DataBindingUtil.findBinding(frame.getChildAt(0));
        NeonCameraFragmentLayoutBinding viewfinder = DataBindingUtil.findBinding(
                camera.getSupportFragmentManager().getFragments().get(0).getView());
        viewfinder.buttonCaptureHorizontal.performClick();
        cameraScreen.buttonDone.performClick();
        // Runs the work posted to the main thread, so the list has started the review screen
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the review screen, then "Done"
        ShadowActivity.IntentForResult review = shadowOf(stocks).getNextStartedActivityForResult();
        assertEquals(AddStockViewAllPhotoActivity.class.getName(), review.intent.getComponent().getClassName());
        AddStockViewAllPhotoActivity reviewScreen = Robolectric.buildActivity(AddStockViewAllPhotoActivity.class, review.intent).setup().get();
        // The title is formatted with a count of 1, the single photo taken.
        assertEquals(reviewScreen.getString(R.string.view_all_photo_title, 1), reviewScreen.getTitle().toString());
        StocksTest.withText(reviewScreen.findViewById(android.R.id.content), reviewScreen.getString(R.string.view_all_photo_done)).performClick();
        // Returning the review result to the list hands the photo on for upload.
        shadowOf(stocks).receiveResult(review.intent, shadowOf(reviewScreen).getResultCode(), shadowOf(reviewScreen).getResultIntent());

        // ImageUploadService sends the photo; the Swift now has it as its cover
        Host.await(() -> server.stockField("7002", "imageArray").contains("files/stock/7002/"));
        assertTrue(server.stockField("7002", "imageIcon").contains("files/stock/7002/"));
    }
}
