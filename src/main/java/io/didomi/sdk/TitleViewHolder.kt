/*
 * Shows a title item by copying its title and subtitle into the two bound text views.
 */
package io.didomi.sdk

internal class TitleViewHolder(private val titleBinding: UserInformationTitleBinding) :
    BindingViewHolder2(titleBinding) {

    fun setTitle(title: UserInfoListItem.TitleItem) {
        titleBinding.titleText.text = title.title
        titleBinding.subtitleText.text = title.subtitle
    }
}
