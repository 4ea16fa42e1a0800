/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.elvifen.mobile.model;

public class EcardsResponceModel {
}
