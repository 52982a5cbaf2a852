/*
 * Pulls track points from a stream one at a time. nextTrkPt reads a byte, appends it to a cleared
 * buffer and tries TrkPt.parse on the text so far, returning null at end of stream.
 */
package com.cytavio.android.download.GPX;

import java.io.IOException;
import java.io.InputStream;

public class GpxParser {
	private InputStream mIs = null;
	private StringBuilder mStringBuilder = new StringBuilder();
	
	public GpxParser(InputStream is) { mIs = is; }
	
	public TrkPt nextTrkPt() throws IOException {
		mStringBuilder.delete(0, mStringBuilder.length());
		int c;
		do {
			c = mIs.read();
			if (c == -1) return null;
			
			mStringBuilder.append((char)c);
			TrkPt trkPt = new TrkPt();
			// A fresh TrkPt is tried after every byte, so the first prefix that parses wins and
			// the next call starts reading after it.
			if (trkPt.parse(mStringBuilder)) return trkPt;
		} while (true);
	}
}
