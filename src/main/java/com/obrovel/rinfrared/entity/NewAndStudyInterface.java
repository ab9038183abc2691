/*
 * Callback with two newAndStudy overloads, taking three or five strings.
 */
package com.obrovel.rinfrared.entity;

public interface NewAndStudyInterface {
	void newAndStudy(String categary,String scene,String name);
	void newAndStudy(String categary,String brand,String protocol,String scene,String name);
}
