/*
 * Shows up to 16 photos or videos in a RecyclerView grid, with one selected cell drawn with a
 * white border. setData fills photoList, onBindViewHolder hands each item and its position to
 * ViewHolder.bind, and bind compares that position with the selected index. A tap maps the tapped
 * item back to its index in photoList and reports the whole list to OnItemClickListener. A long
 * press may start a drag through itemTouchHelper, which is assigned from outside through the
 * public field.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.assistant.R;
import com.book.assistant.bean.tools.PhotoInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.request.RequestOptions;

import listener.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class NewAlbumAdapter extends RecyclerView.Adapter<NewAlbumAdapter.ViewHolder> {
    public ArrayList<PhotoInfo> photoList = new ArrayList<>(16);//填入要显示的数据
    public Context context;
    public OnItemClickListener listener;
    /**
     * Index of the bordered cell; it is matched against adapter positions, not item identities, so
     * after setData the border stays on the same slot.
     */
    public int selectedPosition = 0;
    public final RequestOptions requestOptions;
    public ItemTouchHelper itemTouchHelper;

    public NewAlbumAdapter(Context ctx,OnItemClickListener listener) {
        this.context = ctx;
        this.listener = listener;

        // Shared by every bind: a placeholder while loading, a fallback image on failure, and no
        // disk caching of the loaded bitmaps.
        requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_tupian).error(R.mipmap.icon_jzsb).diskCacheStrategy(DiskCacheStrategy.NONE);

    }

    //创建新View，被LayoutManager所调用
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_new_album, parent, false);
        return new ViewHolder(view);
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        // A full refresh rebinds both the old and the new selected cells, so their borders swap.
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }


    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(photoList.get(position), position);
    }

    // Keeps at most the first 16 items
    public void setData(List<PhotoInfo> data) {
        // A null list leaves the current items and the display unchanged.
        if (data == null) {
            return;
        }
        photoList.clear();
        // For example, 20 items keep indexes 0 to 15, while 16 or fewer are copied whole.
        if (data.size()>16){
            for (int i=0;i<16;i++){
                photoList.add(data.get(i));
            }
        }else {
            photoList.addAll(data);
        }
        notifyDataSetChanged();
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return photoList == null ? 0 : photoList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ArrayList<PhotoInfo> data, int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        public RoundedImageView mPhoto;
        @BindView(R.id.video)
        public ImageView mVideo;
        public PhotoInfo photoInfo;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (listener != null) {
                        // The index comes from the bound item rather than the holder, so it
                        // follows the item's current place in photoList; an item no longer in the
                        // list gives -1 and the tap is ignored.
                        int i = photoList.indexOf(photoInfo);
                        if (i != -1) {
                            // The listener receives photoList itself, not a copy.
                            listener.onItemClick(photoList, i);
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new DragLongClickListener(this));

        }

        public void bind(PhotoInfo photoInfo,int position){
            this.photoInfo = photoInfo;

            mVideo.setVisibility(View.GONE);
            // Type 2 marks a video, which gets the video badge.
            if (photoInfo.getF_type() == 2) {
                mVideo.setVisibility(View.VISIBLE);
            } else {
                mVideo.setVisibility(View.GONE);
            }

            if (position == selectedPosition){
                mPhoto.setBorderWidth(4f);
                mPhoto.setBorderColor(context.getResources().getColor(R.color.white));
            } else {
                // Width is reset explicitly because a recycled holder may still carry the border
                // of a former selected cell.
                mPhoto.setBorderWidth(0f);
            }

            String url = photoInfo.getImg_url();

            // Videos show their cover image
            if (photoInfo.getF_type() == 2){
                url = photoInfo.getCover();
            }

            com.bumptech.glide.Glide.with(context).asBitmap().load(url)
                    .apply(requestOptions)
                    .into(mPhoto);

        }
    }

    public class DragLongClickListener implements View.OnLongClickListener {

        public ViewHolder holder;

        public DragLongClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            // Dragging starts only when a helper has been assigned and the pressed view carries a
            // tag.
            if (itemTouchHelper != null && v.getTag() != null) {
                itemTouchHelper.startDrag(holder);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }


    }

}
