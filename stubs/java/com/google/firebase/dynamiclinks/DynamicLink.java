package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Firebase Dynamic Links' link description; only its builder is used. */
public final class DynamicLink {

    private DynamicLink() {
    }

    /** Builds a short link, which here is the long link itself. */
    public static final class Builder {
        private Uri longLink;
        private String domainUriPrefix;

        Builder() {
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /**
         * This completes at once without a network request, unlike the real builder, whose task
         * finishes only after the Dynamic Links service answers.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (longLink == null || domainUriPrefix == null) {
                return Tasks.forException(new IllegalArgumentException("A long link and a domain URI prefix are required"));
            }
            final Uri link = longLink;
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return link;
                }

                @Override
                public Uri getPreviewLink() {
                    return link.buildUpon().appendQueryParameter("d", "1").build();
                }
            });
        }
    }
}
