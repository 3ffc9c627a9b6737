/*
 * Reads the name and code that bindCountryView stored in the tapped row's CountryHolder and passes
 * them to the adapter's select listener; clicks do nothing while no listener is set.
 */
package unnamed;

import android.view.View;

class CountryItemClickListener implements View.OnClickListener {

    final CountryListAdapter adapter;

    CountryItemClickListener(CountryListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        if (adapter.selectListener == null) {
            return;
        }

        CountryListAdapter.CountryHolder holder = (CountryListAdapter.CountryHolder) view.getTag();
        adapter.selectListener.onCountrySelected(holder.countryName, holder.countryCode);
    }
}
