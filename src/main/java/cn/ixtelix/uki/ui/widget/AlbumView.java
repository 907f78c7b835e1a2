package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.model.bean.UserPhotoBean;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑资料页的相册：一个大格加五个小格共6个位置，照片总是排在前面、空位在后。
 * 点空位添加，点照片查看，点照片角上的按钮打开编辑菜单，长按照片拖动排序。
 */
public class AlbumView extends FrameLayout {
    /**
     * Must match the six cells that setmRootView lays out.
     */
    private static final int SIZE = 6;
    private static final int COLUMNS = 3;

    private GridLayout mRootView;
    private MyScrollView mScrollView;
    private Callback mCallback;
    /**
     * Always SIZE entries: the photos in display order, then nulls for the empty cells.
     */
    private final List<UserPhotoBean> mImages = new ArrayList<>();
    private final List<Cell> mCells = new ArrayList<>();

    private Cell mDragCell;
    private float mDownRawX;
    private float mDownRawY;
    private float mDownX;
    private float mDownY;

    public AlbumView(Context context) {
        super(context);
        padImages();
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padImages();
    }

    public AlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padImages();
    }

    /**
     * Builds the six cells in the grid, which spans the screen width in three columns: cell 0 takes
     * two rows and two columns at the top left, cells 1 and 2 run down the right column, and cells
     * 3 to 5 fill the bottom row.
     */
    public void setmRootView(GridLayout rootView) {
        mRootView = rootView;
        mRootView.removeAllViews();
        mCells.clear();
        mRootView.setColumnCount(COLUMNS);
        mRootView.setRowCount(3);
        // Example: a 1080 px wide screen gives a unit of 360. At 3x density the margin is 6 px, so
        // cell 0 is 2 * 360 - 12 = 708 px and the small cells are 348 px. A row is then 708 + 12 +
        // 348 + 12 = 1080 px.
        int unit = Utils.getScreenWidth(getContext()) / COLUMNS;
        int margin = dp(2);
        for (int i = 0; i < SIZE; i++) {
            int row;
            int column;
            int span = 1;
            if (i == 0) {
                row = 0;
                column = 0;
                span = 2;
            } else if (i <= 2) {
                row = i - 1;
                column = 2;
            } else {
                row = 2;
                column = i - 3;
            }
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(row, span),
                    GridLayout.spec(column, span));
            // Both margins are taken off, so each cell plus its margins fills exactly its share of
            // the width.
            lp.width = unit * span - 2 * margin;
            lp.height = unit * span - 2 * margin;
            lp.setMargins(margin, margin, margin, margin);
            Cell cell = new Cell(getContext(), i);
            mCells.add(cell);
            mRootView.addView(cell, lp);
        }
        // If setImages ran before this, mCells was empty and nothing was shown; the stored photos
        // are shown now.
        bindCells();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Scrolling is switched off on this view while a photo is being dragged.
     */
    public void setScrollView(MyScrollView scrollView) {
        mScrollView = scrollView;
    }

    /**
     * Takes up to six slots, null for an empty one; the photos are shown first in their order.
     */
    public void setImages(List<UserPhotoBean> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        // Photos move to the front, and any beyond six are dropped.
        padImages();
        bindCells();
    }

    /**
     * The photos in display order, without the empty slots.
     */
    public List<UserPhotoBean> getImages() {
        List<UserPhotoBean> result = new ArrayList<>();
        for (UserPhotoBean bean : mImages) {
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * The photos after the removed one move up one cell.
     */
    public void removeAndNotify(int position) {
        // position must be 0 to 5. The list briefly holds five entries until padImages fills it
        // back to SIZE.
        mImages.remove(position);
        padImages();
        bindCells();
    }

    /**
     * Puts the photo in the slot; a photo put in an empty slot lands right after the others.
     */
    public void changeAndNotify(int position, UserPhotoBean bean) {
        // Setting null here removes the photo, and the photos after it move up.
        mImages.set(position, bean);
        padImages();
        bindCells();
    }

    /**
     * Moves the photos to the front, in order, and fills up with nulls to SIZE slots.
     */
    private void padImages() {
        List<UserPhotoBean> photos = getImages();
        mImages.clear();
        for (int i = 0; i < SIZE && i < photos.size(); i++) {
            mImages.add(photos.get(i));
        }
        while (mImages.size() < SIZE) {
            mImages.add(null);
        }
    }

    private int photoCount() {
        return getImages().size();
    }

    private void bindCells() {
        for (Cell cell : mCells) {
            // cell.mIndex is always a valid index here, because mImages always holds SIZE entries.
            cell.bind(mImages.get(cell.mIndex));
        }
    }

    private void beginDrag(Cell cell) {
        mDragCell = cell;
        if (mScrollView != null) {
            mScrollView.setScrollEnabled(false);
        }
        // Stops the parents from taking over the touch stream while the cell follows the finger.
        mRootView.requestDisallowInterceptTouchEvent(true);
        cell.setTranslationZ(dp(8));
        cell.setScaleX(1.1f);
        cell.setScaleY(1.1f);
        cell.setAlpha(0.8f);
    }

    /**
     * The photo is dropped on the cell under the finger; dropped on an empty cell it goes to the
     * end of the photos. Any move is reported through onChange.
     */
    private void finishDrag(Cell cell) {
        // This is the finger's position in grid coordinates: the cell's layout position, plus
        // where the touch started inside the cell, plus how far it was dragged. Example: left 360,
        // touch x 50 and a drag of 400 give x = 810, which is in the third column.
        float x = cell.getLeft() + mDownX + cell.getTranslationX();
        float y = cell.getTop() + mDownY + cell.getTranslationY();
        cell.setTranslationX(0);
        cell.setTranslationY(0);
        cell.setTranslationZ(0);
        cell.setScaleX(1f);
        cell.setScaleY(1f);
        cell.setAlpha(1f);
        cell.setPressed(false);
        mDragCell = null;
        if (mScrollView != null) {
            mScrollView.setScrollEnabled(true);
        }

        // A drop on a margin or outside the grid leaves the order unchanged.
        int target = -1;
        for (Cell other : mCells) {
            if (x >= other.getLeft() && x < other.getRight() && y >= other.getTop() && y < other.getBottom()) {
                target = other.mIndex;
            }
        }
        if (target < 0) {
            return;
        }
        // A drop past the last photo lands on the last photo, so no gap opens. With 3 photos, a
        // drop on cell 5 gives target 2. Only photos can be picked up, so photoCount() is at least
        // 1 and target stays at or above 0.
        target = Math.min(target, photoCount() - 1);
        if (target != cell.mIndex) {
            // Removing and then inserting shifts the photos in between by one cell. Moving cell 0
            // to 2 turns [A, B, C] into [B, C, A].
            UserPhotoBean moved = mImages.remove(cell.mIndex);
            mImages.add(target, moved);
            bindCells();
            if (mCallback != null) {
                mCallback.onChange();
            }
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * One album cell: the photo, a "+" while empty, and the edit button on a photo's corner.
     */
    private class Cell extends FrameLayout {
        final int mIndex;
        final ImageView mImage;
        final TextView mAdd;
        final TextView mEdit;

        Cell(Context context, int index) {
            super(context);
            mIndex = index;
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Utils.getColor(context, R.color.slate_alpha10));
            bg.setCornerRadius(dp(4));
            setBackground(bg);

            mImage = new ImageView(context);
            mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            mAdd = new TextView(context);
            mAdd.setText("+");
            mAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            mAdd.setTextColor(Utils.getColor(context, R.color.slate));
            addView(mAdd, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            mEdit = new TextView(context);
            mEdit.setText("···");
            mEdit.setGravity(Gravity.CENTER);
            mEdit.setTextColor(Color.WHITE);
            GradientDrawable editBg = new GradientDrawable();
            editBg.setShape(GradientDrawable.OVAL);
            editBg.setColor(0x66000000);
            mEdit.setBackground(editBg);
            LayoutParams editLp = new LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.RIGHT);
            editLp.setMargins(0, dp(4), dp(4), 0);
            addView(mEdit, editLp);

            setOnClickListener(v -> {
                if (mCallback == null) {
                    return;
                }
                if (mImages.get(mIndex) != null) {
                    mCallback.onClickViewImg(mIndex);
                } else {
                    mCallback.onClickAddImg(mIndex);
                }
            });
            mEdit.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onClickEditImg(mIndex);
                }
            });
            setOnLongClickListener(v -> {
                // Empty cells cannot be picked up. Returning false leaves the long press
                // unhandled.
                if (mImages.get(mIndex) == null) {
                    return false;
                }
                beginDrag(this);
                return true;
            });
            // The listener returns false on ACTION_DOWN, so the clicks and the long press still
            // work.
            setOnTouchListener((v, event) -> onCellTouch(this, event));
        }

        void bind(UserPhotoBean bean) {
            if (bean != null) {
                mAdd.setVisibility(GONE);
                mEdit.setVisibility(VISIBLE);
                // The target size comes from the layout params, so the cell must be added to the
                // grid before it is bound.
                int size = getLayoutParams().width;
                GlideUtils.load(getContext(), bean.getUrl(), mImage, size, size);
            } else {
                // The pending load is cancelled so that a late image does not appear in a cell
                // that is now empty.
                GlideUtils.clear(getContext(), mImage);
                mImage.setImageDrawable(null);
                mAdd.setVisibility(VISIBLE);
                mEdit.setVisibility(GONE);
            }
        }
    }

    /**
     * Remembers where each touch starts; once a long press has picked the cell up, the cell
     * follows the finger until it is lifted.
     */
    private boolean onCellTouch(Cell cell, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are kept because the cell itself moves during the drag.
                // Coordinates local to the cell would shift along with it.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = event.getX();
                mDownY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mDragCell == cell) {
                    cell.setTranslationX(event.getRawX() - mDownRawX);
                    cell.setTranslationY(event.getRawY() - mDownRawY);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture also ends the drag, so the cell is not left raised and scrolling
            // is not left off.
            case MotionEvent.ACTION_CANCEL:
                if (mDragCell == cell) {
                    finishDrag(cell);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Positions are cell indexes, which are also indexes into getImages() for the photo cells.
     */
    public interface Callback {
        void onClickAddImg(int position);

        void onClickEditImg(int position);

        void onClickViewImg(int position);

        void onChange();
    }
}
