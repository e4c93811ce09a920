package app.portal.picker;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import portal.store.Portal;
import app.task.AppContext;
import app.task.ListFavoritesTask;
import app.util.ProgressBarManager;

import b.n.y;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

public class PortalSelectDialogFragment extends b.k.b.l {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }


    public final String tag = PortalSelectDialogFragment.class.getSimpleName();

    public ArrayList<Portal> portals;

    public ProgressBarManager progressHelper;
    public LinearLayoutManager layoutManager;
    public PortalAdapter adapter;

    public PortalViewModel viewModel;
    public ObserverHolder observerHolder;
    public String requestKey;
    public TextView titleView;
    public Button cancelButton;
    public View emptyView;
    public RelativeLayout deleteLayout;
    public RelativeLayout backLayout;

    public final View.OnClickListener cancelListener = new CancelClickListener(this);
    public final View.OnClickListener backListener = new BackClickListener(this);
    public final View.OnClickListener deleteListener = new DeleteClickListener(this);
    public ItemClickListener itemClickListener;

    @SuppressWarnings("ConstantConditions")
    @Override
    public Dialog J0(Bundle savedInstanceState) {
        // The back key reuses the same delayed, null-result path as the back and cancel buttons.
        return new Dialog(h(), k0) {
            @Override
            public void onBackPressed() {
                returnWithResult(null);
            }
        };
    }

    /**
     * Every exit goes through here: the progress flag is set first, and 100 ms later
     * DelayedReturnTask delivers the result.
     */
    public void returnWithResult(Long portalId) {
        // Flag the pending return and deliver the result after a short delay
        progressHelper.setFlagDeferred("delayedReturn", true);
        DelayedReturnTask returnTask = new DelayedReturnTask(this, portalId);
        // A Handler built without a looper binds to the calling thread's looper, so this must be
        // called on the main thread.
        new Handler().postDelayed(returnTask, 100L);
    }

    @Override
    public void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        Bundle args = this.p;
        if (args != null) {
            // This is the key the result is sent under; it stays null when no arguments were
            // supplied.
            requestKey = args.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
        }
    }



    @SuppressWarnings("ConstantConditions")
    @Override
    public View V(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.shared_recycler_view_dialog,
                                  container,
                                  false);

        // A transparent, full-screen window lets the layout's own background and sizing show.
        K0().getWindow().setBackgroundDrawable(
                v0().getDrawable(R.color.transparent));
        K0().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        emptyView = v.findViewById(R.id.empty_list_view);
        titleView = v.findViewById(R.id.title);
        cancelButton = v.findViewById(R.id.button_cancel);
        backLayout = v.findViewById(R.id.relative_layout_back);
        deleteLayout = v.findViewById(R.id.relative_layout_delete);
        ImageView emptyShelterImage = v.findViewById(R.id.empty_shelter_image);
        TextView emptyTitleText = v.findViewById(R.id.empty_title_text);
        TextView emptySubtitleText = v.findViewById(R.id.empty_subtitle_text);

        emptyShelterImage.setImageResource(R.drawable.folder_accent);
        emptyTitleText.setText(u0().getText(R.string.empty_view_title_text_home));
        emptySubtitleText.setText(u0().getText(R.string.empty_view_subtitle_text_home));
        // The empty view starts hidden, and the centre spinner stays visible until a flag is
        // cleared.
        emptyView.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
        // Only back is offered at the top; the delete row is hidden.
        deleteLayout.setVisibility(View.GONE);
        titleView.setText(R.string.select_portal);
        ProgressBar centerProgressBar = v.findViewById(R.id.progress_bar_center_view);
        centerProgressBar.setVisibility(View.VISIBLE);
        progressHelper = new ProgressBarManager(v0(), centerProgressBar);

        cancelButton.setOnClickListener(cancelListener);
        deleteLayout.setOnClickListener(deleteListener);
        backLayout.setOnClickListener(backListener);

        // The observers are created once per view here, but attached in k0.
        observerHolder = new ObserverHolder(this);

        itemClickListener = new ItemClickListener(this);

        // The adapter reads dialog.portals, which is null until the first list arrives; it then
        // reports zero rows.
        adapter = new PortalAdapter(this);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerview);

        recyclerView.g(new b.r.b.l(v0(), 1));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
                layoutManager = new LinearLayoutManager(1, false));

        return v;
    }

    @Override
    public void f0() {
        N = true;
        Log.v(tag, "OnPause Called");
    }

    @Override
    public void k0() {
        N = true;
        Log.v(tag, "OnResume Called");

        // Observe the view model and start loading the portal list
        ObserverHolder holder = this.observerHolder;
        // This runs on every resume, so each resume attaches the observers again and starts a new
        // load thread.
        b.n.k ownerLifecycle = holder.dialog.G();
        PortalSelectDialogFragment fragment = holder.dialog;
        fragment.viewModel = new y(fragment).a(PortalViewModel.class);
        holder.dialog.viewModel.hubObjects
                .d(ownerLifecycle, holder.hubObserver);
        holder.dialog.viewModel.portalObjects
                .d(ownerLifecycle, holder.portalObserver);
        // The flag is named like the task, "getHubObjects".
        holder.dialog.progressHelper.setFlagDeferred("getHubObjects", true);
        PortalViewModel model = holder.dialog.viewModel;
        AppContext hubRepository = model.hubRepository;
        ObjectsLoadCallback callback = new ObjectsLoadCallback(model);
        ListFavoritesTask task = new ListFavoritesTask(hubRepository, "getHubObjects", callback);
        // Loading runs off the main thread; ObjectsLoadCallback posts the outcome back through the
        // application's main looper.
        new Thread(task).start();
        Log.v(holder.tag, "setObjectsInViewModel Called");
    }

}
