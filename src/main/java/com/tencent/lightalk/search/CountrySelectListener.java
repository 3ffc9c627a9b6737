/*
 * Passes a country picked in the dialog's list to the hosting CountryActivity. If the dialog's
 * context is any other kind of object, the selection is ignored.
 */
package com.tencent.lightalk.search;

import com.tencent.lightalk.account.CountryActivity;

import unnamed.CountryListAdapter;

class CountrySelectListener implements CountryListAdapter.CountrySelectListener {
    final ContactSearchDialog dialog;

    CountrySelectListener(ContactSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCountrySelected(String name, String shortName) {
        if(this.dialog.context instanceof CountryActivity){
            ((CountryActivity)this.dialog.context).selectCountry(name, shortName);
        }
    }

}
