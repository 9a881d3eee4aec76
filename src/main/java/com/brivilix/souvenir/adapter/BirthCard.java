/*
 * Empty class that declares no fields and no methods.
 */
package com.brivilix.souvenir.adapter;

public class BirthCard {
	
}
