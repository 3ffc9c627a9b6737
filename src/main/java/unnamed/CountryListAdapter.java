/*
 * Shows country search results, each row showing the country name and its dialing code. setData
 * replaces the list with the given items and refreshes the view. Names are highlighted according
 * to how they matched the query. Each row's holder keeps the bound name and code, so
 * CountryItemClickListener can report the tapped country to the listener set through
 * setSelectListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.search.BaseSearchItem;
import com.tencent.lightalk.search.PhoneSearchItem;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.lightalk.search.SearchListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends BaseAdapter implements SearchListAdapter {

    static class CountryHolder {
        public TextView nameView;
        public TextView codeView;
        public String countryName;
        public String countryCode;

        private CountryHolder() {}
    }

    public static interface CountrySelectListener {
        public void onCountrySelected(String name, String code);
    }

    private Context context;
    private List countries;

    /**
     * Package-visible so CountryItemClickListener can read it at click time; null means clicks are
     * ignored.
     */
    CountrySelectListener selectListener;

    public CountryListAdapter(Context context) {
        this.context = context;
        countries = new ArrayList();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return getCountry(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public BaseSearchItem getCountry(int position) {
        return (BaseSearchItem) countries.get(position);
    }

    @Override
    public void setData(List data) {
        // Entries are copied into the adapter's own list before the view is told to refresh.
        countries.clear();
        countries.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public void clear() {
        countries.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void refresh() {

    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = createCountryView();
            // The click listener is attached once per inflated view and reads the holder at click
            // time, so it follows whichever country is bound.
            view.setOnClickListener(new CountryItemClickListener(this));
        }
        // Every item is cast to PhoneSearchItem, so setData must only receive that type.
        bindCountryView(view, (PhoneSearchItem) getCountry(position));
        return view;
    }

    private View createCountryView() {
        View view = LayoutInflater.from(context).inflate(R.layout.phone_country_list_item, null);

        CountryHolder holder = new CountryHolder();
        holder.nameView = (TextView) view.findViewById(R.id.country_name_txt);
        holder.codeView = (TextView) view.findViewById(R.id.country_code_txt);
        view.setTag(holder);
        return view;
    }

    private void bindCountryView(View view, PhoneSearchItem country) {
        CountryHolder holder = (CountryHolder) view.getTag();

        // matchType picks the highlight: 1 marks the keyword, 2 marks full-pinyin segments, and 3
        // marks a range of query length starting at matchIndex; any other value shows the plain
        // name.
        if (country.matchType == 1) {
            SearchHelper.highlightKeyword(country.name, country.query, holder.nameView);
        } else if (country.matchType == 2) {
            SearchHelper.highlightQuanPinSegments(country.name, country.matchIndex,
                    country.query.length(), holder.nameView);
        } else if (country.matchType == 3) {
            SearchHelper.highlightRange(country.name, country.matchIndex,
                    country.query.length(), holder.nameView);
        } else {
            holder.nameView.setText(country.name);
        }

        // The code is shown with a leading '+', e.g. phoneNum 86 becomes +86, and the raw value is
        // kept for the click listener.
        holder.codeView.setText("+" + country.phoneNum);
        holder.countryName = country.name;
        holder.countryCode = country.phoneNum;
    }


    public void setSelectListener(CountrySelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
