/*
 * Shows ItemEntry records as draggable list rows; each entry holds a DraggableItem as its value
 * and a Long as its id. Each row shows the item's name, uses its image as the background, and
 * keeps its Intent as the view tag. A click passes that Intent to the listener set with
 * setOnItemClickListener, if one is set. Unlike the grid adapter, rows are not resized. The two
 * inherited onBindViewHolder overloads cast the holder to this adapter's ViewHolder and forward to
 * the typed binding.
 */
package jp.velberia.kmsplus.draggableView;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import com.woxthebox.draglistview.DragItemAdapter;

import unnamed.ItemEntry;

/**
 * Adapter.
 */
class ItemAdapter extends DragItemAdapter {
  private int mLayoutId;
  private int mGrabHandleId;
  private boolean mDragOnLongPress;

  private OnItemClickListener itemClickListener;

  public ItemAdapter(ArrayList<ItemEntry> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
    mLayoutId = layoutId;
    mGrabHandleId = grabHandleId;
    mDragOnLongPress = dragOnLongPress;
    setItemList(list);
  }

  @Override
  public long getUniqueItemId(int position) {
    // The entry id must be a Long; it is unboxed and used as the row's stable id.
    return (Long) ((ItemEntry) mItemList.get(position)).id;
  }

  public interface OnItemClickListener {
    void onClick(Intent intent);
  }

  public class ViewHolder extends DragItemAdapter.ViewHolder {
    TextView mText;
    ImageView mImageView;

    public ViewHolder(View itemView) {
      super(itemView, mGrabHandleId, mDragOnLongPress);
      mText = itemView.findViewById(R.id.board_column_text);
      mImageView = itemView.findViewById(R.id.board_column_image);
    }

    @Override
    public void onItemClicked(View v) {
    }

    @Override
    public boolean onItemLongClicked(View v) {
      // A long press shows a short toast, and returning true marks the press as handled.
      Toast.makeText(v.getContext(), "Item long clicked", Toast.LENGTH_SHORT).show();
      return true;
    }

  }

  public void onBindViewHolder(ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    DraggableItem item = (DraggableItem) ((ItemEntry) mItemList.get(position)).value;
    String text = item.itemName;
    holder.mText.setText(text);
    holder.mImageView.setBackgroundResource(item.itemImage);
    holder.itemView.setTag(item.intent);
    // The listener reads the tag only when clicked, so a recycled row sends the Intent of the item
    // last bound to it.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clicks made before a listener is registered are ignored.
        if (itemClickListener !=null) {
          itemClickListener.onClick((Intent) view.getTag());
        }
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
    ViewHolder vh = new ViewHolder(itemView);
    return vh;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  // route the inherited holder types to the typed binding above
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    onBindViewHolder((ViewHolder) holder, position);
  }

  @Override
  public void onBindViewHolder(DragItemAdapter.ViewHolder holder, int position) {
    onBindViewHolder((ViewHolder) holder, position);
  }
}
