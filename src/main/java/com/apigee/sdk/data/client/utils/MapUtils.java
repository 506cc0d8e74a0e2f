/*
 * Builds a new HashMap copy of a map without the listed keys, treating a null map as empty.
 */
package com.apigee.sdk.data.client.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {
	public static <T> Map<String, T> newMapWithoutKeys(Map<String, T> map,
			List<String> exemptKeys) {

		Map<String, T> copiedMap = null;
		if (map != null) {
			copiedMap = new HashMap<String, T>(map);
		} else {
			copiedMap = new HashMap<String, T>();
		}

		// A null key list throws here; keys that are not in the map are ignored.
		for (String key : exemptKeys) {
			copiedMap.remove(key);
		}
		return copiedMap;
	}
}
