// Stand-in for Firebase's ktx entry object, which no registry serves: the receiver of Firebase.analytics.
package com.google.firebase.ktx

object Firebase
