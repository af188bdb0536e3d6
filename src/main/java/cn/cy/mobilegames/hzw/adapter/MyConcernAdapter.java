/*
 * Shows the user's followed apps as list rows, each with a button that cancels the follow. A tap
 * reads the row index from the button's tag. If the user is logged in, the row's map is queued in
 * pendingItems and MarketAPI.cancelConcern is called with this adapter as its callback. Otherwise
 * a dialog offers the login screen. Replies arrive in onSuccess or onError under method code 23.
 * Each reply takes the oldest queued row, so replies are matched to requests in the order the
 * requests were sent, and a successful reply removes that row from the list.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.pedant.sweetalert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class MyConcernAdapter extends LazyLoadtAdapter {
    /**
     * Row index of the most recent cancel tap. It is shared by all rows.
     */
    private int pos;
    /**
     * Rows whose cancel request is still waiting for a reply, in the order they were sent.
     */
    private final ArrayList<HashMap<String, Object>> pendingItems = new ArrayList<HashMap<String, Object>>();
    /**
     * One listener is shared by every cancel button, so the row it acts on comes only from the tag
     * that setViewText puts on the button.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.down_btn:
                    // The tag is the Integer position stored when the row was last bound, so it
                    // follows the view as rows are recycled.
                    pos = (Integer) v.getTag();
                    HashMap<String, Object> item = mDataSource.get(pos);
                    if (mSession.isLogin()) {
                        // The row is queued before the request goes out, so the reply always finds
                        // its row waiting at the head of the queue.
                        pendingItems.add(item);
                        MarketAPI.cancelConcern(mContext, MyConcernAdapter.this,
                                mSession.getUserId(), Utils.checkEmpty(item.get("app_id")), mSession.getToken());
                    } else {
                        // When the user is not logged in, nothing is queued or sent; the dialog's
                        // confirm button only opens LoginActivity and closes the dialog.
                        DialogUtil.showDefaultDialog(mContext, "还未登录", "还未登录,马上登录.", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog tDialog) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                tDialog.dismissWithAnimation();
                            }
                        });

                    }
                    break;
            }
        }
    };

    public MyConcernAdapter(Context context, ListView listview, ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
        super(context, listview, data, resource, from, to);
    }

    /**
     * byte[] values are decoded as UTF-8 for every view; CharSequence values are handled per view
     * id, and other types leave the view unchanged.
     */
    @Override
    public void setViewText(int position, TextView v, Object text) {
        if (text instanceof byte[]) {
            v.setText(Utils.getUTF8String(((byte[]) text)));
        } else if (text instanceof CharSequence) {
            // The label's text is ignored; only position picks a badge. For example, position 0
            // gets label_first, position 2 gets label_third, and position 3 or above hides the
            // label.
            if (v.getId() == R.id.soft_label) {
                if (position == 0) {
                    v.setBackgroundResource(R.drawable.label_first);
                    v.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    v.setBackgroundResource(R.drawable.label_second);
                    v.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    v.setBackgroundResource(R.drawable.label_third);
                    v.setVisibility(View.VISIBLE);
                } else {
                    // Setting GONE here also resets a recycled view that once showed a badge for a
                    // top-three row.
                    v.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.soft_name) {
                v.setText(Utils.checkEmpty(text));
            } else if (v.getId() == R.id.down_btn) {
                // The tag and listener are set again on every bind, because a recycled button may
                // still carry an older row's position.
                v.setTag(position);
                v.setText("取消关注");
                v.setOnClickListener(onClick);
            } else if (v.getId() == R.id.bottom_left) {
                v.setText(Utils.parseDownCount(Utils.checkEmpty(text)));
            } else if (v.getId() == R.id.bottom_center) {
                v.setText(text != null ? " | " + text : "");
            } else {
                v.setText((CharSequence) text);
            }
        }
    }

    @Override
    public void setViewImage(int position, ImageView v, Object obj) {
        // Clearing the old drawable's callback stops it from keeping a reference back to this view
        // once it is replaced.
        Drawable oldDrawable = v.getDrawable();
        if (oldDrawable != null) {
            oldDrawable.setCallback(null);
        }
        if (obj instanceof Drawable) {
            v.setImageDrawable((Drawable) obj);
        } else if (obj instanceof String) {
            // A String value goes to the image loader, which falls back to icon_default.
            loaderUtil.setImageNetResourceCor(v, Utils.checkEmpty(obj), R.drawable.icon_default);
        } else if (obj instanceof Boolean) {
            // A Boolean value only toggles visibility; INVISIBLE keeps the view's space in the
            // row.
            if ((Boolean) obj) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 23:
                // The oldest request is dequeued before its status is checked, so a failed reply
                // still advances the queue and later replies stay matched; the value is null if
                // nothing is pending.
                HashMap<String, Object> doneItem = pendingItems.isEmpty() ? null : pendingItems.remove(0);
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent result = (InfoAndContent) obj;
                    // Only status 1 counts as success; any other status shows the failure toast
                    // and keeps the row.
                    if (result.status == 1) {
                        ToastUtil.showShortToast(mContext, Utils.checkEmpty(result.getMsg()));
                        // Removes the row whose request this reply answers, wherever it now is.
                        int index = mDataSource.indexOf(doneItem);
                        // The lookup is by the stored map rather than by pos, so the right row is
                        // removed even if earlier removals have shifted positions; index is -1 if
                        // the row is already gone.
                        if (index >= 0) {
                            removeData(index);
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, "取消关注失败.");
                    }
                } else {
                    ToastUtil.showShortToast(mContext, "取消关注失败.");
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        switch (method) {
            case 23:
                // Errors also dequeue one pending row, keeping later replies aligned with their
                // requests.
                if (!pendingItems.isEmpty()) {
                    pendingItems.remove(0);
                }
                ToastUtil.showShortToast(mContext, "取消关注失败.");
                break;
        }

    }
}
