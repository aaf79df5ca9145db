package common.delivery.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.courier.db.entity.ExpressCompany;

import java.util.List;

/**
 * Draws each company's first letter as a header above the first row of its letter group. The list
 * is read at draw time, so it must be the one the adapter shows.
 */
public class LetterDecoration extends RecyclerView.ItemDecoration {
    private final List<ExpressCompany> companies;
    private final int headerHeight;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterDecoration(Context context, List<ExpressCompany> companies) {
        this.companies = companies;
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (28 * density);
        backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(14 * density);
    }

    private boolean startsGroup(int position) {
        if (position < 0 || position >= companies.size()) {
            return false;
        }
        String letter = companies.get(position).getLetters();
        return position == 0 || letter != null && !letter.equals(companies.get(position - 1).getLetters());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (startsGroup(parent.getChildAdapterPosition(view))) {
            outRect.set(0, headerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsGroup(position)) {
                continue;
            }
            int bottom = child.getTop();
            c.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
            String letter = companies.get(position).getLetters();
            c.drawText(letter == null ? "" : letter, parent.getPaddingLeft() + headerHeight / 2f,
                    bottom - (headerHeight - textPaint.getTextSize()) / 2f, textPaint);
        }
    }
}
