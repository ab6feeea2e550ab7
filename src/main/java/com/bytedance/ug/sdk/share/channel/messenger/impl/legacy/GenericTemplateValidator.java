/*
 * Checks a Messenger generic template share before it is sent, and throws FacebookException at the
 * first rule it breaks. validateContent needs a non-empty page id, a template element and a
 * non-empty element title. It then passes the element's button to validateButton, which accepts a
 * missing button but otherwise requires a title and, for URL buttons, a non-null URL. Nothing is
 * returned or changed, so passing all checks just means no exception.
 */
package com.bytedance.ug.sdk.share.channel.messenger.impl.legacy;

import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.facebook.share.model.ShareMessengerActionButton;
import com.facebook.share.model.ShareMessengerURLActionButton;

public class GenericTemplateValidator {
    /**
     * The element null check has to come before getTitle and getButton, which are called on that
     * element. A null content argument throws NullPointerException from getPageId, not
     * FacebookException.
     */
    public static void validateContent(MessengerGenericTemplateContent shareMessengerGenericTemplateContent) {
        if (Utility.isNullOrEmpty(shareMessengerGenericTemplateContent.getPageId())) {
            throw new FacebookException("Page Id must not null or empty");
        }
        if (shareMessengerGenericTemplateContent.getGenericTemplateElement() == null) {
            throw new FacebookException("template element must not null");
        }
        if (Utility.isNullOrEmpty(shareMessengerGenericTemplateContent.getGenericTemplateElement().getTitle())) {
            throw new FacebookException("element title must not null or empty");
        }
        validateButton(shareMessengerGenericTemplateContent.getGenericTemplateElement().getButton());
    }

    private static void validateButton(ShareMessengerActionButton shareMessengerActionButton) {
        // The button is optional, so an element with no button passes validation.
        if (shareMessengerActionButton == null) {
            return;
        }
        if (Utility.isNullOrEmpty(shareMessengerActionButton.getTitle())) {
            throw new FacebookException("element button title must not null or empty");
        }
        // Only URL buttons get the extra check; any other ShareMessengerActionButton needs only a
        // title.
        if (shareMessengerActionButton instanceof ShareMessengerURLActionButton) {
            validateUrlButton((ShareMessengerURLActionButton) shareMessengerActionButton);
        }
    }

    private static void validateUrlButton(ShareMessengerURLActionButton shareMessengerURLActionButton) {
        if (shareMessengerURLActionButton.getUrl() == null) {
            throw new FacebookException("button url must not null");
        }
    }
}
