/*
 * Abstract serializable base for the typed payloads that IMLiveMessage holds in extData; the
 * protected constructor means only subclasses create instances.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

/**
 * 扩展字段
 */
public abstract class ExtData<T> implements Serializable {

  protected ExtData() {

  }
}
