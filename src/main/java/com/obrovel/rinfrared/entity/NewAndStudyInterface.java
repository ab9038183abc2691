package com.obrovel.rinfrared.entity;

/**
 * Two overloads that differ by argument count: three strings or five.
 */
public interface NewAndStudyInterface {
	void newAndStudy(String letterOrSign,String left,String up);
	void newAndStudy(String key,String mOffset,String mWriteData,String length,String tpyes);
}
