package com.dorlevo.selralix.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorlevo.selralix.Fragments.DealerDashBoardStockReportFragment;
import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.DealerDashboardStockReportCardLayoutBinding;
import com.dorlevo.selralix.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The way the user reaches the dashboard: the real sign-in on SplashActivity (ravi / ravi123), the
 * dashboard it opens, and the first sync through the LoadingActivity the dashboard starts, whose
 * result goes back to the dashboard as Android would hand it.
 */
public final class Session {
    private static ActivityController<TeleCallerDashBoardActivity> current;

    private Session() {
    }

    static ActivityController<TeleCallerDashBoardActivity> signInAndSync() throws Exception {
        return signInAndSync("ravi", "ravi123");
    }

    public static ActivityController<TeleCallerDashBoardActivity> signInAndSync(String user, String password) throws Exception {
        Host.start();
        Intent dashboard = Host.signIn(user, password);

        ActivityController<TeleCallerDashBoardActivity> dash =
                Robolectric.buildActivity(TeleCallerDashBoardActivity.class, dashboard).setup();
        ShadowActivity.IntentForResult loading;
        do {
            // a permission request may come first
            loading = shadowOf(dash.get()).getNextStartedActivityForResult();
        } while (loading.intent.getComponent() == null);
        current = dash;
        load(dash.get(), loading.intent);
        // what the dashboard opened so far (the loader, the help tour) is not part of what follows
        while (shadowOf(dash.get()).getNextStartedActivity() != null) {
            // drained
        }
        return dash;
    }

    /** The dashboard's menu Sync: the full sync of leads, stock, makes, models and cities (syncType 0). */
    public static void sync(TeleCallerDashBoardActivity dash) throws Exception {
        ((Toolbar) dash.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sync, 0);
        load(dash, shadowOf(dash).getNextStartedActivityForResult().intent);
    }

    /**
     * Runs the loading screen the dashboard started and hands its result back, as Android would:
     * the dashboard is stopped while the loader is in front, gets the result as it comes back to
     * the front, then resumes.
     */
    private static void load(TeleCallerDashBoardActivity dash, Intent loading) throws Exception {
        current.pause().stop();
        LoadingActivity loader = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        await(loader::isFinishing);
        current.restart().start();
        shadowOf(dash).receiveResult(loading, shadowOf(loader).getResultCode(), shadowOf(loader).getResultIntent());
        current.resume();
        await(() -> true);
    }

    /**
     * Host.await that also lets the fake clock run 100 ms a round, so what Android does on the next
     * frames or after a short delay (menus, pager pages, list layout, debounced searches) happens.
     */
    public static void await(BooleanSupplier condition) throws Exception {
        Host.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The binding of the dealer dashboard's stock card, with its tiles and counts. */
    public static DealerDashboardStockReportCardLayoutBinding stockCard(TeleCallerDashBoardActivity dash) {
        DealerDashboardStockReportCardLayoutBinding card = null;
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            if (f instanceof DealerDashBoardStockReportFragment) {
                card = DataBindingUtil.getBinding(f.getView());
            }
        }
        return card;
    }

    /** Waits for the next screen the activity starts and returns its intent. */
    public static Intent next(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The customer names a lead list shows, row by row as its adapter binds them (not only those on screen). */
    static List<String> names(Activity activity) {
        return texts(activity.findViewById(R.id.list), R.id.tvCustomerName);
    }

    /** The text of this view in each row of the list, as its adapter binds them (not only those on screen). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> texts(RecyclerView list, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView text = row.itemView.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
