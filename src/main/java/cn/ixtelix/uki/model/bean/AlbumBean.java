/*
 * Holds a list of user photos; there is no setter, so the list is null until filled by other code.
 */
package cn.ixtelix.uki.model.bean;

import java.util.List;

public class AlbumBean {
    private List<UserPhotoBean> photos;

    public List<UserPhotoBean> getPhotos() {
        return photos;
    }
}
