/*
 * Shows a test screen whose four buttons launch one shared media picker: for a single image, or
 * for up to nine images, videos or audio files. Each launch carries a request code from 1 to 4.
 * The result callback switches on that code to show either the picked path or a count message
 * against the top bar. Views come from a per-fragment id cache that onDestroyView empties.
 */
package com.zenreria.zdzq.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.csxwqdov.iachdzubnly.nsyebk.R;
import com.zenreria.pickmedialib.MediaPickConfig;
import com.zenreria.pickmedialib.PickerMediaContract;
import com.zenreria.zdzq.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class TestFragment extends BaseFragment {

	/**
	 * Assigned only in onAttach; the click handlers check it for null before launching.
	 */
	private ActivityResultLauncher<MediaPickConfig> mediaLauncher;
	// caches views looked up by id
	private HashMap<Integer, View> viewCache;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_test;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		((QMUITopBarLayout) findCachedViewById(com.zenreria.zdzq.R.id.topBar)).setTitle(R.string.app_name);
		
		((Button) findCachedViewById(com.zenreria.zdzq.R.id.pickImage)).setOnClickListener(v->{
			if (mediaLauncher != null) {
				MediaPickConfig config = new MediaPickConfig();
				config.setModeImage();
				// Request code 1 is what the result callback matches to read the single picked
				// item's path; codes 2 to 4 below map to the count messages the same way.
				config.setRequestCode(1);
				mediaLauncher.launch(config);
			}
		});
		((Button) findCachedViewById(com.zenreria.zdzq.R.id.pickImages)).setOnClickListener(v->{
			if (mediaLauncher != null) {
				MediaPickConfig config = new MediaPickConfig();
				config.setModeImage();
				config.setMaxCount(9);
				config.setRequestCode(2);
				mediaLauncher.launch(config);
			}
		});
		((Button) findCachedViewById(com.zenreria.zdzq.R.id.pickVideos)).setOnClickListener(v->{
			if (mediaLauncher != null) {
				MediaPickConfig config = new MediaPickConfig();
				config.setModeVideo();
				config.setMaxCount(9);
				config.setRequestCode(3);
				mediaLauncher.launch(config);
			}
		});
		((Button) findCachedViewById(com.zenreria.zdzq.R.id.pickAudios)).setOnClickListener(v->{
			if (mediaLauncher != null) {
				MediaPickConfig config = new MediaPickConfig();
				config.setModeAudio();
				config.setMaxCount(9);
				config.setRequestCode(4);
				mediaLauncher.launch(config);
			}
		});
	}

	public void clearFindViewByIdCache() {
		if (viewCache != null) {
			viewCache.clear();
		}
	}

	/**
	 * Returns the cached view for the id, otherwise searches the current root view and stores what
	 * it finds. While there is no root view it returns null without touching the cache, so an
	 * early call leaves nothing stale behind.
	 */
	public View findCachedViewById(int id) {
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}
		View view = viewCache.get(id);
		if (view == null) {
			View root = getView();
			if (root == null) {
				return null;
			}
			view = root.findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Registered in onAttach, before the fragment is created, as AndroidX requires for result
		// launchers. Failed results and request codes outside 1 to 4 fall through and show
		// nothing.
		mediaLauncher=registerForActivityResult(new PickerMediaContract(), it->{
			if (it.isSuccess()){
				switch (it.getRequestCode()){
					case 1:
						// Reads only index 0, matching the single-image launch with request code
						// 1.
						showPickedResult(findCachedViewById(com.zenreria.zdzq.R.id.topBar),it.getResultData().get(0).getPath());
						break;
					case 2:
						showPickedResult(findCachedViewById(com.zenreria.zdzq.R.id.topBar),"选择了"+it.getResultData().size()+"张图片");
						break;
					case 3:
						showPickedResult(findCachedViewById(com.zenreria.zdzq.R.id.topBar),"选择了"+it.getResultData().size()+"个视频");
						break;
					case 4:
						showPickedResult(findCachedViewById(com.zenreria.zdzq.R.id.topBar),"选择了"+it.getResultData().size()+"个音频");
						break;
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops views of the destroyed hierarchy so a recreated view is searched afresh instead of
		// returning stale references.
		clearFindViewByIdCache();
	}
}
