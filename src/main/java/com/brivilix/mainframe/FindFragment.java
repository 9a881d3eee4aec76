/*
 * Shows the discover screen, where three rows open other activities and a fourth opens a feedback
 * dialog. One click listener dispatches on the clicked view's id. The dialog reports back through
 * SendErrorInterface, and non-empty feedback is saved through Bmob as an ErrorList record, with a
 * toast on success or failure.
 */
package com.brivilix.mainframe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.bmob.v3.listener.SaveListener;

import com.example.swipetest.R;
import com.brivilix.base.BaseFragment;
import com.brivilix.model.ErrorList;
import com.brivilix.widget.ErrorBackDialog;

/**
 * 发现
 */
public class FindFragment extends BaseFragment {
	private RelativeLayout blessView,figView,aboutView,errorView;
	private ErrorBackDialog mErrorBackDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myonCreateView(inflater, container, R.layout.findframe);
		// initView looks up its rows inside v, so it must run after myonCreateView.
		initView();
	    return v;
	}
	
	private void initView(){
		blessView = (RelativeLayout)v.findViewById(R.id.bless_view);
		figView = (RelativeLayout)v.findViewById(R.id.figdate_view);	
		aboutView = (RelativeLayout)v.findViewById(R.id.about_view);
		errorView = (RelativeLayout)v.findViewById(R.id.error_view);
		blessView.setOnClickListener(viewOnClickListener);		
		figView.setOnClickListener(viewOnClickListener);	
		aboutView.setOnClickListener(viewOnClickListener);	
		errorView.setOnClickListener(viewOnClickListener);
		
	}
	
	private View.OnClickListener viewOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.bless_view){
				Intent intent = new Intent(getActivity(), BlessMsgActivity.class);
				startActivity(intent);						
			}else if(v.getId() == R.id.figdate_view){
				Intent intent = new Intent(getActivity(), FigDateActivity.class);
				startActivity(intent);
			}else if(v.getId() == R.id.about_view){
				Intent intent = new Intent(getActivity(), AboutActivity.class);
				startActivity(intent);
			}else if(v.getId() == R.id.error_view){
				// The dialog is sized from the current screen width and height. Each click creates
				// a new dialog that replaces mErrorBackDialog, and the callbacks below dismiss
				// whichever one is current.
				int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
				int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
				mErrorBackDialog = new ErrorBackDialog(getActivity(), R.style.NumberTableDialog,screenWidth,screenHeight);
				mErrorBackDialog.setmSendErrorInterface(mSendErrorInterface);
				mErrorBackDialog.show();
			}
		}
	};
	
	private ErrorBackDialog.SendErrorInterface mSendErrorInterface =new ErrorBackDialog.SendErrorInterface() {
		
		@Override
		public void sendError(String msg) {
			// Empty text only shows a toast and leaves the dialog open for further editing.
			if(msg.isEmpty()){
				toast("亲，你还没有填写意见!");
			}else{
				mErrorBackDialog.dismiss();
				sendSuggestion(msg);
			}
		}
		
		@Override
		public void close() {
			mErrorBackDialog.dismiss();
		}
	};
	
	private void sendSuggestion(String msg){
		ErrorList errorList = new ErrorList();
		errorList.setSuggestion(msg);
		// User and other are sent as empty strings, so only the suggestion carries content.
		errorList.setUser("");
		errorList.setOther("");
		errorList.save(getActivity(), new SaveListener() {
			
			@Override
			public void onSuccess() {
				toast("意见发送成功了，谢谢！");
			}
			
			@Override
			public void onFailure(int code, String msg) {
				// The failure code and message are ignored, and every failure gets the same
				// network toast.
				toast("网络原因，发送失败了!");
			}
		});
	}
	
}
