/*
 * Groups four records taken from types nested in ActivityDetailBean and ActivityDetailNew: an
 * activity, a batch entry, a captain and a club extension. The object only stores references. Each
 * field reads null until assigned, and nothing here checks that the four records belong to the
 * same activity.
 */
package com.lorroza.app.bean;

import com.lorroza.app.bean.ActivityDetailBean.ActivityEntity;
import com.lorroza.app.bean.ActivityDetailBean.CaptainEntity;
import com.lorroza.app.bean.ActivityDetailBean.ClubExtendEntity;
import com.lorroza.app.bean.ActivityDetailNew.BatchListEntity;
import com.lorroza.core.basedatatype.Entity;

public class SnapShotBean extends Entity{
		private ActivityEntity activity;
		private BatchListEntity batch;
	     private CaptainEntity captain;
	     private ClubExtendEntity clubExtend;
	   
		public void setActivity(ActivityEntity activity) {
			this.activity = activity;
		}
		public void setCaptain(CaptainEntity captain) {
			this.captain = captain;
		}
		public void setClubExtend(ClubExtendEntity clubExtend) {
			this.clubExtend = clubExtend;
		}
		public ActivityEntity getActivity() {
			return activity;
		}
		public CaptainEntity getCaptain() {
			return captain;
		}
		public ClubExtendEntity getClubExtend() {
			return clubExtend;
		}
		public BatchListEntity getBatch() {
			return batch;
		}
		
	  
}
