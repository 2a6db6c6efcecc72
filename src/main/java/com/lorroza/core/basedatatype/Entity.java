/*
 * Empty Serializable base type; ListBaseAdapter requires its item type to extend it.
 */
package com.lorroza.core.basedatatype;

import java.io.Serializable;

public class Entity implements Serializable {
}
