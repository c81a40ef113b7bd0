package se.synenia.media.reader.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.List;

import org.koin.android.compat.ViewModelCompat;

import se.synenia.media.reader.model.DisplayModeColors;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel;
import se.synenia.prenly.domain.model.ArticleInfo;

/**
 * The article reader's list of the articles, laid over the pages. It starts closed; the
 * article being read is highlighted, and tapping one hands it to the reader's view model.
 */
public class ArticleListView extends FrameLayout {
    private final ListView listView;
    private final ArticleAdapter adapter = new ArticleAdapter();
    private List<ArticleInfo> articles = new ArrayList<>();
    private Integer currentArticleId;
    private int textColor = 0xFF000000;
    private int selectedBackgroundColor = 0x22000000;

    public ArticleListView(Context context) {
        this(context, null);
    }

    public ArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onArticleClicked(articles.get(position).getId()));
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
        // Touches on the open list must not reach the pages below.
        setClickable(true);
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    /** Opens the list scrolled to the article being read. */
    public void displayList() {
        setVisibility(View.VISIBLE);
        int index = indexOfCurrentArticle();
        if (index >= 0) {
            listView.setSelection(index);
        }
        setAlpha(0f);
        animate().alpha(1f).setDuration(200).start();
    }

    public void hideArticleList() {
        animate().cancel();
        setVisibility(View.GONE);
    }

    /** Shows the articles of the state and highlights its current one. */
    public void listState(ArticleReaderViewModel.ArticleListState state) {
        articles = new ArrayList<>(state.getArticles());
        currentArticleId = state.getCurrentArticleId();
        adapter.notifyDataSetChanged();
    }

    public void setColorsForReaderSettings(ReaderSettingsValues values) {
        setBackgroundColor(values.displayMode.getColor(DisplayModeColors.ColorType.backgroundColor, getContext()));
        textColor = values.displayMode.getColor(DisplayModeColors.ColorType.foregroundColor, getContext());
        selectedBackgroundColor = values.displayMode.getColor(DisplayModeColors.ColorType.cellSelectedColor, getContext());
        listView.setDivider(new android.graphics.drawable.ColorDrawable(
                values.displayMode.getColor(DisplayModeColors.ColorType.articleListItemSelectionDividerColor, getContext())));
        listView.setDividerHeight(1);
        adapter.notifyDataSetChanged();
    }

    private int indexOfCurrentArticle() {
        if (currentArticleId == null) {
            return -1;
        }
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getId() == currentArticleId) {
                return i;
            }
        }
        return -1;
    }

    private void onArticleClicked(int articleId) {
        ComponentActivity activity = findActivity(getContext());
        if (activity != null) {
            ViewModelCompat.getViewModel(activity, ArticleReaderViewModel.class).selectArticle(articleId);
        }
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class ArticleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return articles.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ArticleInfo article = articles.get(position);
            view.setText(article.getHeadline() != null ? article.getHeadline() : "");
            view.setTextColor(textColor);
            boolean current = currentArticleId != null && article.getId() == currentArticleId;
            view.setBackgroundColor(current ? selectedBackgroundColor : 0);
            view.setSelected(current);
            return view;
        }
    }
}
