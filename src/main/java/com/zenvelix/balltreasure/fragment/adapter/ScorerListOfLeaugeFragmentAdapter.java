/*
 * Each row shows a scorer's userName, team name, no and jin values, plus two images loaded through
 * the shared ImageLoader with one options object built in the constructor. getView reuses rows
 * through a ViewHolder kept in the view tag, so findViewById runs only when a row is first
 * inflated. Tapping a row's team area starts MyTeamDetailActivity with that row's team id and
 * name.
 */
package com.zenvelix.balltreasure.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvelix.balltreasure.MyTeamDetailActivity;
import com.zenvelix.balltreasure.R;
import com.zenvelix.balltreasure.bean.LeagueScorerBean;

import java.util.List;

/**
 * Binds LeagueScorerBean rows to R.layout.adapter_league_scorer. It keeps the caller's list itself,
 * so changes to that list show after notifyDataSetChanged.
 */
public class ScorerListOfLeaugeFragmentAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Must not be null, because getCount calls size on it directly.
	 */
	private List<LeagueScorerBean> list;
	/**
	 * Shared by every row and both images, so it is built once rather than in each getView call.
	 */
	private DisplayImageOptions options;

	public ScorerListOfLeaugeFragmentAdapter(Context context,List<LeagueScorerBean> list) {
		mContext = context;
		this.list = list;
		// resetViewBeforeLoading clears a recycled row's old picture before loading. RGB_565 uses
		// 2 bytes per pixel, so a 200x200 bitmap takes 80,000 bytes instead of 160,000.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.logo)
		.showImageOnFail(R.drawable.logo)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.cacheInMemory(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, not the bean; callers that need the row's data must use
		// list.get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		// The id is just the position, so it does not stay with a bean if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Because the root is null, the layout_ attributes on the row layout's root are
			// ignored.
			convertView = View.inflate(mContext, R.layout.adapter_league_scorer,
					null);
			holder = new ViewHolder();
			holder.userImg = (ImageView) convertView.findViewById(R.id.userImg);
			holder.teamImg = (ImageView) convertView.findViewById(R.id.teamImg);
			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.rankingTv = (TextView) convertView.findViewById(R.id.rankingTv);
			holder.fewNumTv = (TextView) convertView.findViewById(R.id.fewNumTv);
			holder.tv_team = (TextView) convertView.findViewById(R.id.tv_team);
			holder.teamLi = (LinearLayout) convertView.findViewById(R.id.teamLi);
			// The else branch reads this tag back for recycled rows, so both branches must use the
			// same holder type.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set again on each call, because a recycled convertView still holds
		// another row's text and listener.
		final LeagueScorerBean scorerBean = list.get(position);
		holder.nameTv.setText(scorerBean.getUserName());
		holder.tv_team.setText(scorerBean.getTeamName());
		holder.rankingTv.setText(scorerBean.getNo());
		holder.fewNumTv.setText(scorerBean.getJin());
		// Both images use the same options, so both show R.drawable.logo while loading and when
		// loading fails.
		ImageLoader.getInstance().displayImage(scorerBean.getTeamImg(),holder.teamImg,options);
		ImageLoader.getInstance().displayImage(scorerBean.getUserImg(),holder.userImg,options);
		/**
		 *  点击队伍跳转球队详情页面
		 */
		holder.teamLi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// scorerBean is captured for this bind, so a recycled row opens the team it
				// currently shows.
				Intent intent =new Intent();
				// These extra keys must match the ones MyTeamDetailActivity reads.
				intent.putExtra("teamId", scorerBean.getCrteid());
				intent.putExtra("teamName", scorerBean.getTeamName());
				intent.setClass(mContext, MyTeamDetailActivity.class);
				// mContext must be an Activity. Starting an activity from another context without
				// FLAG_ACTIVITY_NEW_TASK fails.
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Non-static inner class that caches a row's views so getView can skip findViewById. Being
	 * non-static, it also holds a reference to the adapter.
	 */
	class ViewHolder {
		ImageView teamImg;              //队伍图片
		TextView nameTv;                   //球员姓名
		TextView rankingTv;                //排名
		TextView fewNumTv;                 //进球
		ImageView userImg;                 //用户图片
		TextView tv_team;               //队伍名
		/**
		 * The only view in the row that gets a click listener; the images and texts have none.
		 */
		LinearLayout teamLi;
	}
}
