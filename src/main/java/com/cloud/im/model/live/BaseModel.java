/*
 * Abstract serializable base with no members; its type parameter T is not referenced in the body.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

public abstract class BaseModel<T> implements Serializable {
}
