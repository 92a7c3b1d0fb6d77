package com.drateto.android.service;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder in a test: every Geocoder answers with the address that the test sets. */
@Implements(Geocoder.class)
public class GeocoderAnswer {

	static Address address;

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> found = new ArrayList<Address>();
		if (address != null) {
			found.add(address);
		}
		return found;
	}
}
