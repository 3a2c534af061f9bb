// Stand-in for MBD2's IMultiPart: a part and its controllers.
package com.lowdragmc.mbd2.api.machine;

import java.util.List;

public interface IMultiPart extends IMachine {
    List<IMultiController> getControllers();
}
