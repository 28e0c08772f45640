/*
 * Declares lookup of a revision by file name, insertion of one revision, and removal of all
 * revisions.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model;

public interface RevisionYodababywallpapers4kUSXXXZDao {

    RevisionYodababywallpapers4kUSXXXZ getRevisionYodababywallpapers4kUSXXXZByName(String filename);

    void insert(RevisionYodababywallpapers4kUSXXXZ revisionYodababywallpapers4kUSXXXZ);

    void deleteAll();

}
