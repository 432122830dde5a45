/*
 * Empty Serializable type with no fields, so it carries no data.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;

public class Drivereport implements Serializable {
}
