// Stand-in for TaCZ's FireMode (not the real TaCZ): a gun's fire mode; the stand-in gun is automatic.
package com.tacz.guns.api.item.gun;

public enum FireMode {
    AUTO
}
