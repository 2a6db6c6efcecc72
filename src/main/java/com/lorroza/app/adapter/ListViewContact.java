/*
 * Turns a list of contact entries of three kinds (group, followed user, fans count) into rows,
 * each kind with its own layout. getRealView gets or inflates a row for the item's type, takes the
 * ContactRowHolder stored as its tag, and has it bind the item. Consecutive items of the same type
 * form a section: the first row shows a title, later rows show a divider instead. A follow click
 * sends a follow request for the logged-in user and updates the clicked button's background on
 * success.
 */
package com.lorroza.app.adapter;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ContactBean;
import com.lorroza.app.bean.LorroZaBean;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListViewContact extends ListBaseAdapter<ContactBean> implements View.OnClickListener{

    /**
     * Avatar options shared by all followed-user rows; the constructor makes them circular with no
     * pressed image.
     */
    DraweeViewOption avatarOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar,
            AppContext.getInstance().getQuarterWidth());
    /**
     * Read once at construction, so later location updates are not seen by this adapter.
     */
    Location lastLocation;

    public ListViewContact() {
        avatarOptions.setCircleImage(true);
        avatarOptions.setNeedPressedImage(false);
        lastLocation = AppContext.getInstance().getLastLocation();
    }

    @Override
    protected View getRealView(final int position, View sectionView, ViewGroup parent) {
        final ContactBean factorResult = getItem(position);
        // A recycled view is reused as is; the list hands back one of the same layout because
        // getItemViewType gives each type its own slot.
        View rowView = createItemView(factorResult.getType(), sectionView);
        ContactRowHolder row = (ContactRowHolder) rowView.getTag();

        // Example: types [1, 1, 2] give false, true, false, so rows 0 and 2 show titles and row 1
        // shows a divider.
        boolean sectionMatch = false;
        // The first row has nothing before it, so it always starts a section.
        if (position != 0) {
            ContactBean prior = getItem(position - 1);
            sectionMatch = factorResult.getType() == prior.getType();
        }
        row.bindItem(avatarOptions, sectionMatch, factorResult);

        return rowView;
    }

    // Inflates the row layout for the item type when no view is recycled.
    private View createItemView(int viewType, View view) {
        // Types 1, 2 and 3 pick the group, follow and fans layouts; each new view carries its
        // holder as its tag, which getRealView casts back.
        if (view == null)
            switch (viewType) {
                case 1:
                    view = View.inflate(getContext(), R.layout.contact_group_item, null);
                    view.setTag(new GroupViewHolder(view));
                    break;
                case 2:
                    view = View.inflate(getContext(), R.layout.contact_follow_item, null);
                    view.setTag(new FollowViewHolder(view));
                    break;
                case 3:
                    view = View.inflate(getContext(), R.layout.contact_fans_item, null);
                    view.setTag(new FansViewHolder(view));
                    break;
            }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of layouts createItemView can inflate.
        return 3;
    }

    @Override
    public int getItemViewType(int i) {
        // Maps types 1 to 3 onto 0 to 2, the range that a count of 3 allows.
        return getItem(i).getType() - 1;
    }

    /**
     * Lets getRealView bind any row through one call without knowing its kind.
     */
    abstract static class ContactRowHolder {
        public abstract void bindItem(DraweeViewOption options, boolean sectionMatch, ContactBean factorResult);
    }

    static class GroupViewHolder extends ContactRowHolder {
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.title)
        LinearLayout title;
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.text)
        TextView text;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindItem(DraweeViewOption options, boolean sectionMatch, ContactBean factorResult) {
            // Inside a section the title is hidden and the divider shown; at a section start it is
            // the reverse.
            if (sectionMatch) {
                divider.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
            }
            text.setText(factorResult.getContants().getChatTitle());
        }
    }

    static class FollowViewHolder extends ContactRowHolder {
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.title)
        LinearLayout title;
        @Bind(R.id.icon)
        SimpleDraweeView icon;
        @Bind(R.id.text)
        TextView text;

        FollowViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindItem(DraweeViewOption options, boolean sectionMatch, ContactBean factorResult) {
            if (sectionMatch) {
                divider.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
            }
            // Shows the contact's nickname and loads the avatar with the shared options.
            text.setText(factorResult.getContants().getNickName());
            FrescoLoader.getInstance().lorrozaDisplayImage(factorResult.getContants().getUserAvatar(), icon, options);
        }
    }

    static class FansViewHolder extends ContactRowHolder {
        @Bind(R.id.count)
        TextView count;

        FansViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindItem(DraweeViewOption options, boolean sectionMatch,ContactBean factorResult) {
            // Ignores sectionMatch, since this layout has no title or divider; the count becomes a
            // string so setText does not read the number as a resource id.
            count.setText(""+factorResult.getContants().getFansCount());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the attention button id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.lorroza_item_attention:
                onFollowClick(v);
                break;
        }
    }

    private void onFollowClick(final View view) {
        if (!AppContext.getInstance().isLogin()) {
            // Without a login, the login screen is started for a result on the calling Activity
            // instead of following.
            AppNavigator.startLoginForResult((Activity) getContext(), 1001);
        } else {
            // The clicked view's tag must be a LorroZaBean, or the cast throws.
            final LorroZaBean lorrozaBean = (LorroZaBean)view.getTag();
            // Asks to follow the tagged user on behalf of the logged-in uid.
            ApiRequests.followFans(
                    AppContext.getInstance().getLoginUid(), lorrozaBean.getUserId(), true,
                    new CommonResponseHandler<Entity>() {
                        @Override
                        public void onSuccess(Entity response) {
                            // On success the button gets the mutual background when that user
                            // already follows back, otherwise the one-way background, and the bean
                            // is then marked as followed.
                            if (lorrozaBean.isReverseFollowed())
                                view.setBackgroundResource(R.drawable.lorroza_attention_added_each);
                            else
                                view.setBackgroundResource(R.drawable.lorroza_attention_added);
                            lorrozaBean.setFollowed(true);
                        }
                    });
        }
    }
}
