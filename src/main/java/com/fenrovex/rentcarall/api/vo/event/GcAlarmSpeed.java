/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.fenrovex.rentcarall.api.vo.event;

public class GcAlarmSpeed {
}
