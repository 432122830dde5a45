/*
 * Empty Serializable type: it declares no fields, so it carries no data.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;

public class CarInfo implements Serializable {
}
