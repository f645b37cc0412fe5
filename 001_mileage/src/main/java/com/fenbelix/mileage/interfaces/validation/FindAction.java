/*
 * Empty marker used as the validation group for the selectInfo endpoint.
 */
package com.fenbelix.mileage.interfaces.validation;

public interface FindAction {
}
