/*
 * Declares the single Retrofit endpoint, which returns the raw response of the menu list.
 */
package com.fendevo.android.core.data.menu.remote

import retrofit2.Response
import retrofit2.http.GET

interface MenuRetrofitService {

    // GET menus -> results: [MenuJson], every menu of the session's whitelabel
    @GET("menus")
    suspend fun getMenus(): Response<MenuListResponse>
}
