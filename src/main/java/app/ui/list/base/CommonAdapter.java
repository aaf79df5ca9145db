package app.ui.list.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.common.adapter.base.listener.OnItemChildClickListener;

import common.adapter.OnItemClickListener;

/**
 * A list adapter that inflates one layout per row and hands each row to {@link #convert}.
 * {@link #data}, {@link #mData} and {@link #mDatas} are the same list; {@link #context} and
 * {@link #mContext} the same context.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context context;
    protected Context mContext;
    protected List<T> data;
    protected List<T> mData;
    protected List<T> mDatas;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;
    private final SparseArray<OnItemChildClickListener> childClickListeners = new SparseArray<>();

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.mContext = context;
        this.data = data;
        this.mData = data;
        this.mDatas = data;
        this.layoutId = layoutId;
    }

    protected abstract void convert(Context context, CommonViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Listens to clicks on the view with the given id in every row.
     */
    public void setOnItemChildClickListener(int viewId, OnItemChildClickListener listener) {
        childClickListeners.put(viewId, listener);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder.getAdapterPosition()));
        }
        for (int i = 0; i < childClickListeners.size(); i++) {
            OnItemChildClickListener listener = childClickListeners.valueAt(i);
            holder.getView(childClickListeners.keyAt(i)).setOnClickListener(v -> listener.onItemChildClick(v, holder.getAdapterPosition()));
        }
        convert(context, holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
