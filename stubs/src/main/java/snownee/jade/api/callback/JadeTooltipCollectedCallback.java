// Stand-in for Jade's JadeTooltipCollectedCallback: called once all providers have added their lines.
package snownee.jade.api.callback;

import snownee.jade.api.Accessor;
import snownee.jade.api.ITooltip;

public interface JadeTooltipCollectedCallback {
    void onTooltipCollected(ITooltip tooltip, Accessor accessor);
}
