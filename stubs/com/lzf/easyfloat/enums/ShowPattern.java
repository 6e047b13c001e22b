// Replacement for EasyFloat 2.0.x (com.lzf.easyfloat, not served): when the floating window shows.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    ALL_TIME
}
