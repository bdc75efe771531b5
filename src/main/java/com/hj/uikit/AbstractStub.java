/*
 * Empty abstract class with no fields or methods; it only declares the type.
 */
package com.hj.uikit;

public abstract class AbstractStub
{

}
