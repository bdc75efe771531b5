/*
 * Gives NetInfoData a Serializable subtype with a fixed serialVersionUID, and adds no fields or
 * behavior of its own.
 */
package com.selronia.common.entity;

import com.pelvivia.model.NetInfoData;

import java.io.Serializable;

/**
 * 服务器异常实体类
 */
public class ServerExceptionEntity extends NetInfoData implements Serializable {

	private static final long serialVersionUID = 1;
}
