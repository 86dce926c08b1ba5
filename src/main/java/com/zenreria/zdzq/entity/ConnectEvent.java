/*
 * Declares no fields or methods, so an instance conveys nothing beyond its type.
 */
package com.zenreria.zdzq.entity;

public class ConnectEvent {

}
