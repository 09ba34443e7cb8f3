/*
 * Shows rows of a picture list, each with a thumbnail, a subject and a reply count, from a list of
 * maps. getView recycles rows through a DataWrapper tag and hands the thumbnail to GetImage
 * together with the list and row position. asynloadingpic is a second loader that fetches on a
 * background thread and puts the bitmap back into the same map list before drawing it on the
 * thread that created its Handler. addPicItem extends the list that both paths read.
 */
package weldanor.nynews.custom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.R;
import weldanor.nynews.http.GetImage;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.util.TransfromPicSize;

public class PicListAdapter extends BaseAdapter {
	private ImageView imageView= null;
	private TextView textViewTitle = null;
	private TextView textViewGenTie = null;
	private LayoutInflater mInflater;
	//屏幕宽度
	int screenWidth = 0;
	//保存加载图片路径的arraylist
	ArrayList<Map<String, Object>> urlList = null;

	public PicListAdapter(Context context,int screenWidth) {
		urlList = new ArrayList<Map<String, Object>>();
		mInflater = LayoutInflater.from(context);// 创建视图容器并设置上下文
		this.screenWidth = screenWidth;
	}
	/**
	 * When no list exists yet the given list itself is adopted; otherwise its maps are appended
	 * one by one.
	 */
	public void addPicItem(ArrayList<Map<String, Object>> listns){
		if(urlList == null){
			urlList = listns;
		}else{
			for(Map<String, Object> m : listns){
				urlList.add(m);
			}
		}
	}
	public void asynloadingpic(final ImageView img,final String urlPic,final int position) {
		// The Handler binds to the calling thread's Looper, so this method must be called from a
		// thread that has one, such as the UI thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {// handle msg
				Bitmap bitmap = (Bitmap) msg.obj;
				if (bitmap != null) {
					// The fetched bitmap is passed to TransBigPic with the screen width and 250
					// before being set as the view's background.
					bitmap = TransfromPicSize.TransBigPic(screenWidth,250,
							bitmap);
					Drawable drawable = new BitmapDrawable(bitmap);
					img.setBackgroundDrawable(drawable);
				}
			}
		};
		new Thread (new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					// A failed fetch is only printed; bitmap stays null and the view is left
					// unchanged.
					bitmap = synHttpGet.getHttpClientPic(urlPic);
				} catch (Exception e) {
					e.printStackTrace();  
				}
				// The result, null included, is stored under "bitmap" in the row's map, so
				// position must still be valid when the thread finishes.
				urlList.get(position).put("bitmap", bitmap);
				Message msg = new Message();
				msg.obj = bitmap;
				handler.sendMessage(msg);// send msg handler		
			}
		}).start();
	}

	@Override
	public int getCount() {
		return urlList.size();
	}

	@Override
	public Object getItem(int position) {
		return urlList.get(position);
	}

	public ArrayList<Map<String, Object>> getUrlList() {
		return urlList;
	}

	@Override
	public long getItemId(int position) {
		return urlList.get(position).hashCode();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//重用的时候先获取适配器存储的数据
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.article_listitem,null);
			//根据item布局文件创建化视图
			imageView = (ImageView) convertView.findViewById(R.id.listitempic);
			textViewTitle = (TextView) convertView.findViewById(R.id.listitemtext);
			textViewGenTie = (TextView) convertView.findViewById(R.id.listitemgengtiecount);
			DataWrapper holder = new DataWrapper(this, imageView,textViewTitle,textViewGenTie);
			convertView.setTag(holder);
		}else{
			DataWrapper holder = (DataWrapper)convertView.getTag();
			imageView = holder.img;
			textViewTitle = holder.Title;
			textViewGenTie = holder.GenTie;
		}
		// GetImage gets the list and position, not just the view and URL.
		new GetImage(imageView,(String)urlList.get(position).get("suoluetu")).execute(2,urlList,position);
		textViewTitle.setText((String)urlList.get(position).get("subject"));
		String temp = (String)urlList.get(position).get("replies");
		// A missing replies entry gives the text "null跟帖".
		temp = temp+"跟帖";
		textViewGenTie.setText(temp);
		return convertView;
	}
}
