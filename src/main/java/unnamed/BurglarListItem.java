/*
 * Inflates one row of the burglar handling list and keeps its views, its code and a numeric state.
 * checkResult compares a received text with the row's code through a BurglarResultChecker and maps
 * the checker's answer onto the state. showStatusText writes the message for that state into the
 * detail view and returns the row view. State 2 is final: checkResult returns at once after it is
 * reached.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

public abstract class BurglarListItem {

    public final View itemView;
    public final Context context;
    public final Handler handler;

    // 图标
    public final ImageView iconView;
    // 代码输入结果时，显示的图片
    public final ImageView stateImage;
    // 标题
    public final TextView titleView;
    // 详情
    public final TextView detailView;
    // 输入结果的文字
    public final TextView stateTextView;
    // 选择复选框
    public final CheckBox checkBox;
    // 当前的结果
    public int state = 0;
    // 相关的防盗代码
    public String code;

    // 共同的构造
    public BurglarListItem(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated with no parent and attachToRoot false, so it is not attached to
        // anything yet and layout params from the root of the XML are not applied.
        this.itemView = inflater.inflate(R.layout.layout_burglar_handle_listview_item, null, false);

        this.iconView = (ImageView) this.itemView.findViewById(R.id.layout_burglar_handle_listview_item_icon);
        this.stateImage = (ImageView) this.itemView.findViewById(R.id.layout_burglar_handle_listview_item_stateimage);
        this.titleView = (TextView) this.itemView.findViewById(R.id.layout_burglar_handle_listview_item_title);
        this.detailView = (TextView) this.itemView.findViewById(R.id.layout_burglar_handle_listview_item_detail);
        this.stateTextView = (TextView) this.itemView.findViewById(R.id.layout_burglar_handle_listview_item_statetext);
        this.checkBox = (CheckBox) this.itemView.findViewById(R.id.layout_burglar_handle_listview_item_checkbox);

        // The result image and result text start hidden, and nothing in this class shows them
        // again; status goes to detailView instead.
        this.stateImage.setVisibility(View.INVISIBLE);
        this.stateTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * params[0] must be the received String and params[2] a BurglarResultChecker; params[1] is not
     * read. Checker result 2 becomes state 2, 3 stays 3, and 5 becomes 6. Any other result leaves
     * the state unchanged; for example, a row in state 1 checked with result 4 stays at 1.
     */
    public int checkResult(Object... params) {
        // After success the row ignores further checks, so a later failing message cannot
        // overwrite it.
        if (this.state == 2) {
            return this.state;
        }

        String str = (String) params[0];
        int result = ((BurglarResultChecker) params[2]).check(str, this.code);

        if (result == 2) {
            this.state = 2;
        } else if (result == 3) {
            this.state = 3;
        } else if (result == 5) {
            this.state = 6;
        }

        Log.d("check burglar result", this.code + "," + this.state);

        return this.state;
    }

    public View showStatusText() {
        int state = this.state;
        TextView detail = this.detailView;

        // States 1 and 5 show the code-sent text, 2 success, 3 failure, 4 timeout and 6 SMS send
        // failure. States 0, 7 and any other value leave the detail view as it was.
        switch (state) {
            case 0:
            case 7:
            default:
                break;
            case 1:
            case 5:
                detail.setVisibility(View.VISIBLE);
                detail.setText(R.string.sended_code);
                break;
            case 2:
                detail.setVisibility(View.VISIBLE);
                detail.setText(R.string.handle_succeed);
                break;
            case 3:
                detail.setVisibility(View.VISIBLE);
                detail.setText(R.string.handle_failed);
                break;
            case 4:
                detail.setVisibility(View.VISIBLE);
                detail.setText(R.string.handle_timeout);
                break;
            case 6:
                detail.setVisibility(View.VISIBLE);
                detail.setText(R.string.sms_send_failed);
                break;
        }

        return this.itemView;
    }
}
