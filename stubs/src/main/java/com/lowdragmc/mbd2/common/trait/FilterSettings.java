// Stand-in for MBD2's filter settings: an optional whitelist or blacklist.
package com.lowdragmc.mbd2.common.trait;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FilterSettings<T> {
    private boolean enable;
    private boolean whitelist = true;
    private final List<T> filters = new ArrayList<>();

    public boolean test(T value) {
        return filters.contains(value) == whitelist;
    }
}
