package com.cytavio.android.utils;

import com.cytavio.android.ApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;

public class TracksZippedFileHelper {
	public static String getInfoxXmlPath(String idTrack) {
		// For idTrack "42" this yields <base>/42/42/informations.xml.
		return String.format("%s/%s/%s/informations.xml",
				ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH, idTrack,idTrack);
	}

	public static String getPartnerxXmlPath(String idTrack) {
		return String.format("%s/%s/%s/partners.xml",
				ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH, idTrack,idTrack);
	}

	public static String getMarketingJsonPath(String idTrack) {
		return String.format("%s/%s/%s/events.json",
				ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH, idTrack,idTrack);
	}

	public static String getPoiXmlPath(String idTrack) {
		return String.format("%s/%s/%s/poi.xml",
				ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH, idTrack,idTrack);
	}

	public static String getGPXPath(String idTrack) {
		return String.format("%s/%s/%s/trace.gpx",
				ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH, idTrack,idTrack);
	}

	public static String getMapPath(String idTrack, String mapName) {
		// mapName is appended as given, so it must carry any extension; "m.png" gives a result
		// ending in /42/42/map/m.png.
		return String.format("%s/%s/%s/map/%s",
				ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH, idTrack,idTrack,
				mapName);
	}

	
	public static String getPoiDetailPath(String idTrack, String idPoi ) {
		return String.format("%s/%s/%s/poi/%s.xml",
				ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH, idTrack,idTrack,idPoi);
	}
	
	public static String getDataContentPath(String idTrack, String fileName) {
		// No "/" is placed between the base and idTrack here, so the id is joined directly onto
		// the base string.
		return String.format(
				"file://%s%s/%s/data/%s",
				ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH,
				idTrack,idTrack, fileName);
	}

	public static String getPoiDetailPathBaseDir(String idTrack) {
		// Returns the folder URI with a trailing slash, the directory that holds the poi, map and
		// data entries.
		return String.format("%s%s/%s/%s/",
				 "file://",ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH, idTrack, idTrack);
	} 
	public static String getTrackDetailHtmlPathFile(String idTrack) {
		return ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "/" + idTrack+ "/"+ idTrack + "/poi/start.html";
	}
	public static String getTrackDetailHtmlPath(String idTrack) {
		return  "file://" + ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "/" + idTrack + "/" + idTrack + "/poi/start.html";
	}

	public static String getTrackImagePath(String idTrack) {
		// Rooted at a different constant from the rest of the class, with no separator added
		// before idTrack.
		return MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH+idTrack +"/"+idTrack+"/data/thumb.jpg";
	}
	public static String getTrackImagePathList(String idTrack) {
		return  "file://" + ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "/" + idTrack + "/" + idTrack + "/data/thumb_list.jpg";
	}
	
	public static String getEndTrackHtmlPath(String idTrack) {
		return"file://"+ ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "/" + idTrack+ "/"+ idTrack + "/poi/end.html";
	}
	
	public static String getTrackProgressDefaultImagePath(String idTrack, boolean addFilePrefix) {
		StringBuilder pathBuilder = new StringBuilder();
		if (addFilePrefix) 
			pathBuilder.append("file://");
		pathBuilder.append(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH)
		.append("/")
		.append(idTrack)
		.append("/")
		.append(idTrack)
		.append("/")
		.append("data")
		.append("/")
		.append("deniv_deafult_background.png");
		return  pathBuilder.toString();
	}
	public static String getTrackProgressDefaultImagePathToRename(String idTrack) {
		return  ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "/" + idTrack + "/" + idTrack + "/"+ "data"+"/" + "deniv-A@2x.png";
	}
	
	
	public static String getTrackColoredDefaultImagePath(String idTrack,boolean addFilePrefix) {
		StringBuilder pathBuilder = new StringBuilder();
		if (addFilePrefix) 
			pathBuilder.append("file://");
		pathBuilder.append(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH)
		.append("/")
		.append(idTrack)
		.append("/")
		.append(idTrack)
		.append("/")
		.append("data")
		.append("/")
		.append("deniv_colored_background.png");
		return  pathBuilder.toString();
	}
	public static String getTrackColoredDefaultImagePathToRename(String idTrack) {
		return  ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "/" + idTrack+ "/" +idTrack + "/" +"data"+"/"+ "deniv-B@2x.png";
	}
	
	public static String pathEditorFolder() {
		return ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "/"
		+ "TempEditor";
	}
	
	public static String pathEditorFolderCopy() {
		return ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "/"
		+ "EditorCopy";
	}
	
	public static String patHhikeFolder(String folderName) {
		// Appends "TempEditor/" straight onto the base with no leading "/", unlike
		// pathEditorFolder, and then adds folderName.
		return ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH +"TempEditor/"+ folderName;
	}
	
	
	
}
