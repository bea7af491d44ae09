/*
 * Shows the device's photo albums as a grid, with a drop-down popup listing folders, and reports a
 * chosen photo over the event bus. initViews runs setup in a fixed order: the lists, presenter and
 * grid adapter, then the popup and its folder adapter, then click listeners, and last the storage
 * permission check that calls AlbumPresenter.loadAlbum. The presenter answers through the
 * AlbumView callbacks, mainly showAlbums. That callback appends into the same folders and images
 * lists that both adapters hold, so notifyDataSetChanged refreshes them. Picking a folder swaps
 * the grid's contents for that folder's images; tapping a photo posts a PhotoSelectEvent with its
 * path and fromClass.
 */
package com.belratro.wado.ui.photo.album;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.PhotoListChangedEvent;
import com.belratro.wado.common.Bus.event.PhotoSelectEvent;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.SystemAlbumFolderBean;
import com.belratro.wado.model.models.SystemAlbumImageBean;
import com.belratro.wado.photo.album.AlbumPresenter;
import com.belratro.wado.photo.album.AlbumPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.BaseView;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.photo.album.AlbumView;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemAlbumFragment extends BaseFragment implements View.OnClickListener, AlbumView, BaseView {
    private SystemAlbumFolderAdapter folderAdapter;
    private ListView folderListView;
    /**
     * folders and images are created once in initWindowParams and after that only changed in
     * place, because the adapters keep references to these exact lists.
     */
    List<SystemAlbumFolderBean> folders;
    @BindView(R.id.system_album_back)
    ImageButton mBack;
    @BindView(R.id.system_album_back_ly)
    RippleView mBackRipple;
    @BindView(R.id.system_album_photo_grid)
    GridView mPhotoGridView;
    @BindView(R.id.system_album_popup_mask)
    View mPopupMask;
    @BindView(R.id.system_album_folder_name)
    TextView mSelectFolder;
    SystemAlbumPhotoAdapter photoAdapter;
    List<SystemAlbumImageBean> images = null;
    PopupWindow popupWindow = null;
    private AlbumPresenter albumPresenter = null;
    /**
     * Read from the arguments in initWindowParams and sent back unchanged with each
     * PhotoSelectEvent.
     */
    private String fromClass = null;

    public static SystemAlbumFragment newInstance(String fromClass) {
        SystemAlbumFragment fragment = new SystemAlbumFragment();
        Bundle bundle = new Bundle();
        // Keeping fromClass in the arguments Bundle means it is restored if the system recreates
        // the fragment.
        bundle.putString("fromClass", fromClass);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run before hideWaitingView and the permission check: it creates the lists the folder
     * adapter wraps and the presenter that loadAlbum is called on.
     */
    private void initWindowParams() {
        this.folders = new ArrayList();
        this.images = new ArrayList();
        this.albumPresenter = new AlbumPresenterImpl(this, getActivity());
        if (getArguments() != null) {
            this.fromClass = getArguments().getString("fromClass", null);
        }
        this.photoAdapter = new SystemAlbumPhotoAdapter(this.images, this.layoutInflater, this);
        this.mPhotoGridView.setAdapter(this.photoAdapter);
    }

    private void setPopupMaskAlpha(int alpha) {
        try {
            // Fades the dim mask over 500 ms; callers pass 1 when the popup opens and 0 when it is
            // dismissed.
            ViewPropertyAnimator.animate(this.mPopupMask).alpha((float) alpha).setDuration(500L).start();
        } catch (NullPointerException e) {
        }
    }

    private void showWaitingView() {
        // The folder title opens the popup through onClick. The back ripple calls onClick with
        // mBack once its ripple animation completes, so the back press waits for the effect.
        this.mSelectFolder.setOnClickListener(this);
        this.mBackRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override // com.belratro.wado.ui.widget.RippleCompleteListener
            public void onComplete(RippleView RippleView) {
                SystemAlbumFragment.this.onClick(SystemAlbumFragment.this.mBack);
            }
        });
    }

    private void hideWaitingView() {
        View popupView = this.layoutInflater.inflate(R.layout.popup_system_album_folder, null);
        this.folderListView = (ListView) popupView.findViewById(R.id.system_album_folder_list);
        // The popup is full width (-1 is MATCH_PARENT) and half the screen tall, and it is
        // focusable, so it takes touches and key presses while open.
        this.popupWindow = new PopupWindow(popupView, -1, WadoApplication.screenHeight / 2, true);
        this.popupWindow.setAnimationStyle(R.style.popup_fade_in_fade_out_anim_style);
        // A background drawable, even a fully transparent one, is what lets outside touches
        // dismiss the popup on older platform versions.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setOutsideTouchable(true);
        this.folderAdapter = new SystemAlbumFolderAdapter(this.folders, this.layoutInflater);
        this.folderListView.setAdapter(this.folderAdapter);
        this.folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignored when ClickUtils.isFastClick flags the tap, so a quick repeat cannot
                // switch folders twice.
                if (!ClickUtils.isFastClick(1000)) {
                    SystemAlbumFragment.this.popupWindow.dismiss();
                    // images is cleared and refilled rather than replaced, so the grid adapter,
                    // which holds this list, shows the new folder after notifyDataSetChanged. The
                    // grid then scrolls back to the top, and the title shows the folder name.
                    SystemAlbumFragment.this.images.clear();
                    SystemAlbumFragment.this.images.addAll(SystemAlbumFragment.this.folders.get(position).imageList);
                    SystemAlbumFragment.this.photoAdapter.notifyDataSetChanged();
                    SystemAlbumFragment.this.mPhotoGridView.smoothScrollToPosition(0);
                    SystemAlbumFragment.this.mSelectFolder.setText(SystemAlbumFragment.this.folders.get(position).name);
                }
            }
        });
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override // android.widget.PopupWindow.OnDismissListener
            public void onDismiss() {
                // Runs however the popup closed, whether by a folder pick, an outside tap or back,
                // so the mask always fades out.
                SystemAlbumFragment.this.setPopupMaskAlpha(0);
            }
        });
    }

    private void checkStoragePermission() {
        // Loading starts only when both storage permissions are granted (0 is PERMISSION_GRANTED).
        // If the user denied either before, a rationale dialog comes first; otherwise the request
        // is made directly.
        if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ActivityCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            this.albumPresenter.loadAlbum();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            new CustomDialogBuilder(getActivity()).setMessage(R.string.permission_external_storage_album_request).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Request code 13 is matched in onRequestPermissionsResult. Cancelling the
                    // dialog requests nothing, so the album stays unloaded.
                    SystemAlbumFragment.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 13);
                }
            }).setNegativeButton(R.string.dialog_cancel, null).create().show();
        } else {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 13);
        }
    }

    @Override
    public void showLoading() {
        showDefaultWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public boolean isActive() {
        // False once the fragment has no activity or is hidden; for example, after the user leaves
        // this screen.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Only the tapped photo's path is sent, as a one-element list. The grid's image views are
        // recycled before the event is posted.
        if (!ClickUtils.isFastClick(view.getId())) {
            List<String> imagePaths = new ArrayList<>();
            imagePaths.add(this.images.get(position).path);
            this.photoAdapter.recycleImageViews(this.mPhotoGridView);
            EventBus.getInstance().post(new PhotoSelectEvent(imagePaths, this.fromClass));
        }
    }

    @Override
    public void showAlbums(List<SystemAlbumFolderBean> folders, List<SystemAlbumImageBean> images, HashMap<Integer, String> imageMaxSize) {
        // Appends into the lists the adapters share, then refreshes both. folderAdapter already
        // exists here because initViews builds the popup before the permission check that leads to
        // loading.
        this.folders.addAll(folders);
        this.images.addAll(images);
        this.folderAdapter.notifyDataSetChanged();
        this.photoAdapter.notifyDataSetChanged();
    }

    @Override // com.belratro.wado.ui.BaseFragment
    protected int getLayoutId() {
        return R.layout.fragment_system_album;
    }

    @Override
    public void showToast(String msg) {
        MessageToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override // com.belratro.wado.ui.BaseFragment
    protected void initViews() {
        initWindowParams();
        hideWaitingView();
        showWaitingView();
        checkStoragePermission();
    }

    @Override
    public void showError(String msg) {
        MessageToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // isAdded drops clicks that arrive after the fragment is detached, such as a ripple
        // completing late; isFastClick with 1000 and the view id filters repeated taps.
        if (isAdded() && view != null && !ClickUtils.isFastClick(1000L, view.getId())) {
            switch (view.getId()) {
                case R.id.system_album_back:
                    getFragmentManager().popBackStack();
                    return;
                case R.id.system_album_folder_name:
                    // The popup drops down under the back button with no offset, and the mask
                    // fades in behind it.
                    this.popupWindow.showAsDropDown(this.mBack, 0, 0);
                    setPopupMaskAlpha(1);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A flag value of 50 asks for the slide-left exit animation once
        if (WadoApplication.getInstance().animationType == 50) {
            Animation animation = AnimationUtils.loadAnimation(WadoApplication.getInstance(), R.anim.slide_left_exit);
            // Resetting the flag to 0 means the slide-left exit plays for this one transition
            // only.
            WadoApplication.getInstance().animationType = 0;
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onDestroyView() {
        if (this.albumPresenter != null) {
            // The presenter is released with the view, since its answers target views that are
            // about to go away.
            this.albumPresenter.destroy();
        }
        // Clearing the listeners drops the references from these views back to this fragment.
        this.folderListView.setOnItemClickListener(null);
        this.mBack.setOnClickListener(null);
        this.mSelectFolder.setOnClickListener(null);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested under code 13, so exactly one granted result allows
        // loading. Anything else, including an empty result from a cancelled request, shows a
        // toast and leaves the screen.
        if (requestCode == 13) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.albumPresenter.loadAlbum();
            } else {
                MessageToast.makeText(WadoApplication.appContext, R.string.permission_external_storage_album, Toast.LENGTH_SHORT).show();
                // 500 ms later the fragment pops itself off the back stack, unless it has been
                // detached by then.
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (SystemAlbumFragment.this.isAdded()) {
                            SystemAlbumFragment.this.getFragmentManager().popBackStack();
                        }
                    }
                }, 500L);
            }
        }
    }

    @Subscribe
    public void refreshPhotoList(PhotoListChangedEvent event) {
        if (isAdded() && this.photoAdapter != null) {
            this.photoAdapter.notifyDataSetChanged();
        }
    }
}
