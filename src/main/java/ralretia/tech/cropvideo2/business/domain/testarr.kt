/*
 * Builds, inside one private method, a fixed table of per-channel tone curves: an outer list whose
 * entries are inner lists of one to three RgbFilter values, each pairing a channel label ("R", "G"
 * or "B") with an ordered list of PointF control points. Every coordinate is written as an integer
 * times 0.003921569f, which turns each value into a float scaled so 255 lands at about 1.0. The
 * class also carries two mutable properties, a flat RgbFilter list and a string, which the
 * table-building code does not touch.
 */
package ralretia.tech.cropvideo2.business.domain

import android.graphics.PointF

/**
 * Holds two public mutable properties and the private builder get(). No constructor parameters are
 * declared, so an instance is made with testarr() and starts with an empty filter list.
 */
class testarr {
     /**
      * A flat list of RgbFilter, unlike the list-of-lists shape built in get(). It starts as a new
      * empty ArrayList, and because it is a var, a caller may replace the whole list as well as
      * add to it.
      */
     var arrayLists:ArrayList<RgbFilter> = ArrayList()
    /**
     * A mutable string property that starts empty. Nothing in this class reads it or assigns it
     * after initialisation, so its content depends entirely on outside callers.
     */
    var a: String = ""
  /**
   * Takes no arguments and declares no return type, so it returns Unit. Because it is private,
   * only code inside testarr can call it. It reads neither arrayLists nor a.
   */
  private fun  get(){
      // Each inner arrayListOf is one curve set. The outer list may repeat a set, and within a set
      // a channel label appears at most once. Within a point list, x is written in rising order,
      // but y need not rise: one red curve goes from (0,64) to (16,13). Endpoints need not be
      // (0,0) and (255,255): one set starts red at (40,162), and another ends green at (254,239).
      // Some sets give R, G and B the same points, as with 149→145. Worked scaling: 71 *
      // 0.003921569f ≈ 0.2784 and 74 * 0.003921569f ≈ 0.2902, so the control point (71,74) becomes
      // PointF(≈0.278, ≈0.290). 0 * 0.003921569f is Int times Float, so it yields 0.0f rather than
      // an Int.
      arrayListOf(
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          71 * 0.003921569f,
                          74 * 0.003921569f
                      ),
                      PointF(
                          164 * 0.003921569f,
                          165 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          144 * 0.003921569f,
                          166 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          68 * 0.003921569f,
                          72 * 0.003921569f
                      ),
                      PointF(
                          149 * 0.003921569f,
                          184 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          71 * 0.003921569f,
                          74 * 0.003921569f
                      ),
                      PointF(
                          164 * 0.003921569f,
                          165 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          96 * 0.003921569f,
                          61 * 0.003921569f
                      ),
                      PointF(
                          154 * 0.003921569f,
                          177 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          152 * 0.003921569f,
                          183 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          161 * 0.003921569f,
                          133 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          149 * 0.003921569f,
                          145 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          149 * 0.003921569f,
                          145 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          149 * 0.003921569f,
                          145 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          101 * 0.003921569f,
                          127 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          70 * 0.003921569f,
                          87 * 0.003921569f
                      ),
                      PointF(
                          140 * 0.003921569f,
                          191 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          71 * 0.003921569f,
                          74 * 0.003921569f
                      ),
                      PointF(
                          164 * 0.003921569f,
                          165 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          144 * 0.003921569f,
                          166 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          68 * 0.003921569f,
                          72 * 0.003921569f
                      ),
                      PointF(
                          149 * 0.003921569f,
                          184 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          71 * 0.003921569f,
                          74 * 0.003921569f
                      ),
                      PointF(
                          164 * 0.003921569f,
                          165 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          96 * 0.003921569f,
                          61 * 0.003921569f
                      ),
                      PointF(
                          154 * 0.003921569f,
                          177 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          152 * 0.003921569f,
                          183 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          161 * 0.003921569f,
                          133 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          149 * 0.003921569f,
                          145 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          149 * 0.003921569f,
                          145 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          149 * 0.003921569f,
                          145 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          101 * 0.003921569f,
                          127 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          70 * 0.003921569f,
                          87 * 0.003921569f
                      ),
                      PointF(
                          140 * 0.003921569f,
                          191 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          117 * 0.003921569f,
                          95 * 0.003921569f
                      ),
                      PointF(
                          155 * 0.003921569f,
                          171 * 0.003921569f
                      ),
                      PointF(
                          179 * 0.003921569f,
                          225 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          94 * 0.003921569f,
                          66 * 0.003921569f
                      ),
                      PointF(
                          155 * 0.003921569f,
                          176 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          48 * 0.003921569f,
                          59 * 0.003921569f
                      ),
                      PointF(
                          141 * 0.003921569f,
                          130 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          224 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          69 * 0.003921569f,
                          63 * 0.003921569f
                      ),
                      PointF(
                          105 * 0.003921569f,
                          138 * 0.003921569f
                      ),
                      PointF(
                          151 * 0.003921569f,
                          222 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          67 * 0.003921569f,
                          51 * 0.003921569f
                      ),
                      PointF(
                          135 * 0.003921569f,
                          191 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          86 * 0.003921569f,
                          76 * 0.003921569f
                      ),
                      PointF(
                          150 * 0.003921569f,
                          212 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          43 * 0.003921569f,
                          77 * 0.003921569f
                      ),
                      PointF(
                          56 * 0.003921569f,
                          104 * 0.003921569f
                      ),
                      PointF(
                          100 * 0.003921569f,
                          166 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          35 * 0.003921569f,
                          53 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          110 * 0.003921569f,
                          123 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          212 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          35 * 0.003921569f,
                          71 * 0.003921569f
                      ),
                      PointF(
                          153 * 0.003921569f,
                          197 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          15 * 0.003921569f
                      ),
                      PointF(
                          16 * 0.003921569f,
                          36 * 0.003921569f
                      ),
                      PointF(
                          109 * 0.003921569f,
                          132 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          23 * 0.003921569f
                      ),
                      PointF(
                          181 * 0.003921569f,
                          194 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          230 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          15 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          92 * 0.003921569f,
                          133 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          234 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          20 * 0.003921569f
                      ),
                      PointF(
                          105 * 0.003921569f,
                          128 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          120 * 0.003921569f,
                          132 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          214 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          4 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          244 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          84 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          194 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          48 * 0.003921569f,
                          56 * 0.003921569f
                      ),
                      PointF(
                          82 * 0.003921569f,
                          129 * 0.003921569f
                      ),
                      PointF(
                          130 * 0.003921569f,
                          206 * 0.003921569f
                      ),
                      PointF(
                          214 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          7 * 0.003921569f,
                          37 * 0.003921569f
                      ),
                      PointF(
                          64 * 0.003921569f,
                          111 * 0.003921569f
                      ),
                      PointF(
                          140 * 0.003921569f,
                          190 * 0.003921569f
                      ),
                      PointF(
                          232 * 0.003921569f,
                          220 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          2 * 0.003921569f,
                          97 * 0.003921569f
                      ),
                      PointF(
                          114 * 0.003921569f,
                          153 * 0.003921569f
                      ),
                      PointF(
                          229 * 0.003921569f,
                          172 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          39 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          93 * 0.003921569f,
                          61 * 0.003921569f
                      ),
                      PointF(
                          130 * 0.003921569f,
                          136 * 0.003921569f
                      ),
                      PointF(
                          162 * 0.003921569f,
                          193 * 0.003921569f
                      ),
                      PointF(
                          208 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          41 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          92 * 0.003921569f,
                          61 * 0.003921569f
                      ),
                      PointF(
                          128 * 0.003921569f,
                          133 * 0.003921569f
                      ),
                      PointF(
                          164 * 0.003921569f,
                          197 * 0.003921569f
                      ),
                      PointF(
                          200 * 0.003921569f,
                          250 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          23 * 0.003921569f
                      ),
                      PointF(
                          125 * 0.003921569f,
                          127 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          230 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          40 * 0.003921569f,
                          162 * 0.003921569f
                      ),
                      PointF(
                          108 * 0.003921569f,
                          186 * 0.003921569f
                      ),
                      PointF(
                          142 * 0.003921569f,
                          208 * 0.003921569f
                      ),
                      PointF(
                          193 * 0.003921569f,
                          227 * 0.003921569f
                      ),
                      PointF(
                          239 * 0.003921569f,
                          249 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          13 * 0.003921569f,
                          7 * 0.003921569f
                      ),
                      PointF(
                          72 * 0.003921569f,
                          87 * 0.003921569f
                      ),
                      PointF(
                          124 * 0.003921569f,
                          150 * 0.003921569f
                      ),
                      PointF(
                          197 * 0.003921569f,
                          206 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          8 * 0.003921569f,
                          22 * 0.003921569f
                      ),
                      PointF(
                          57 * 0.003921569f,
                          97 * 0.003921569f
                      ),
                      PointF(
                          112 * 0.003921569f,
                          147 * 0.003921569f
                      ),
                      PointF(
                          184 * 0.003921569f,
                          204 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          222 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          18 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          67 * 0.003921569f,
                          63 * 0.003921569f
                      ),
                      PointF(
                          104 * 0.003921569f,
                          152 * 0.003921569f
                      ),
                      PointF(
                          128 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          23 * 0.003921569f,
                          4 * 0.003921569f
                      ),
                      PointF(
                          87 * 0.003921569f,
                          106 * 0.003921569f
                      ),
                      PointF(
                          132 * 0.003921569f,
                          251 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          17 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          67 * 0.003921569f,
                          63 * 0.003921569f
                      ),
                      PointF(
                          108 * 0.003921569f,
                          174 * 0.003921569f
                      ),
                      PointF(
                          128 * 0.003921569f,
                          251 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          5 * 0.003921569f,
                          49 * 0.003921569f
                      ),
                      PointF(
                          85 * 0.003921569f,
                          173 * 0.003921569f
                      ),
                      PointF(
                          184 * 0.003921569f,
                          249 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          23 * 0.003921569f,
                          35 * 0.003921569f
                      ),
                      PointF(
                          65 * 0.003921569f,
                          76 * 0.003921569f
                      ),
                      PointF(
                          129 * 0.003921569f,
                          145 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          199 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          74 * 0.003921569f,
                          69 * 0.003921569f
                      ),
                      PointF(
                          158 * 0.003921569f,
                          107 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          126 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          40 * 0.003921569f,
                          40 * 0.003921569f
                      ),
                      PointF(
                          86 * 0.003921569f,
                          148 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          28 * 0.003921569f
                      ),
                      PointF(
                          67 * 0.003921569f,
                          140 * 0.003921569f
                      ),
                      PointF(
                          142 * 0.003921569f,
                          214 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          100 * 0.003921569f
                      ),
                      PointF(
                          103 * 0.003921569f,
                          176 * 0.003921569f
                      ),
                      PointF(
                          195 * 0.003921569f,
                          174 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          4 * 0.003921569f,
                          35 * 0.003921569f
                      ),
                      PointF(
                          65 * 0.003921569f,
                          82 * 0.003921569f
                      ),
                      PointF(
                          117 * 0.003921569f,
                          148 * 0.003921569f
                      ),
                      PointF(
                          153 * 0.003921569f,
                          208 * 0.003921569f
                      ),
                      PointF(
                          206 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          13 * 0.003921569f,
                          5 * 0.003921569f
                      ),
                      PointF(
                          74 * 0.003921569f,
                          78 * 0.003921569f
                      ),
                      PointF(
                          109 * 0.003921569f,
                          144 * 0.003921569f
                      ),
                      PointF(
                          156 * 0.003921569f,
                          201 * 0.003921569f
                      ),
                      PointF(
                          250 * 0.003921569f,
                          250 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          6 * 0.003921569f,
                          37 * 0.003921569f
                      ),
                      PointF(
                          93 * 0.003921569f,
                          104 * 0.003921569f
                      ),
                      PointF(
                          163 * 0.003921569f,
                          184 * 0.003921569f
                      ),
                      PointF(
                          238 * 0.003921569f,
                          222 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          237 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          3 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          23 * 0.003921569f,
                          29 * 0.003921569f
                      ),
                      PointF(
                          83 * 0.003921569f,
                          116 * 0.003921569f
                      ),
                      PointF(
                          167 * 0.003921569f,
                          206 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          5 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          56 * 0.003921569f,
                          64 * 0.003921569f
                      ),
                      PointF(
                          160 * 0.003921569f,
                          189 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          3 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          48 * 0.003921569f,
                          49 * 0.003921569f
                      ),
                      PointF(
                          142 * 0.003921569f,
                          167 * 0.003921569f
                      ),
                      PointF(
                          248 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          15 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          45 * 0.003921569f,
                          37 * 0.003921569f
                      ),
                      PointF(
                          92 * 0.003921569f,
                          103 * 0.003921569f
                      ),
                      PointF(
                          230 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          19 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          34 * 0.003921569f,
                          22 * 0.003921569f
                      ),
                      PointF(
                          138 * 0.003921569f,
                          158 * 0.003921569f
                      ),
                      PointF(
                          228 * 0.003921569f,
                          252 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          19 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          74 * 0.003921569f,
                          63 * 0.003921569f
                      ),
                      PointF(
                          159 * 0.003921569f,
                          166 * 0.003921569f
                      ),
                      PointF(
                          230 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          4 * 0.003921569f
                      ),
                      PointF(
                          39 * 0.003921569f,
                          103 * 0.003921569f
                      ),
                      PointF(
                          134 * 0.003921569f,
                          223 * 0.003921569f
                      ),
                      PointF(
                          242 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          3 * 0.003921569f
                      ),
                      PointF(
                          31 * 0.003921569f,
                          85 * 0.003921569f
                      ),
                      PointF(
                          68 * 0.003921569f,
                          155 * 0.003921569f
                      ),
                      PointF(
                          131 * 0.003921569f,
                          255 * 0.003921569f
                      ),
                      PointF(
                          219 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          3 * 0.003921569f
                      ),
                      PointF(
                          42 * 0.003921569f,
                          110 * 0.003921569f
                      ),
                      PointF(
                          114 * 0.003921569f,
                          207 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          17 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          37 * 0.003921569f,
                          18 * 0.003921569f
                      ),
                      PointF(
                          75 * 0.003921569f,
                          52 * 0.003921569f
                      ),
                      PointF(
                          238 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          16 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          53 * 0.003921569f,
                          32 * 0.003921569f
                      ),
                      PointF(
                          113 * 0.003921569f,
                          92 * 0.003921569f
                      ),
                      PointF(
                          236 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          16 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          80 * 0.003921569f,
                          57 * 0.003921569f
                      ),
                      PointF(
                          171 * 0.003921569f,
                          164 * 0.003921569f
                      ),
                      PointF(
                          235 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          33 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          70 * 0.003921569f,
                          32 * 0.003921569f
                      ),
                      PointF(
                          146 * 0.003921569f,
                          143 * 0.003921569f
                      ),
                      PointF(
                          185 * 0.003921569f,
                          204 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          22 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          103 * 0.003921569f,
                          71 * 0.003921569f
                      ),
                      PointF(
                          189 * 0.003921569f,
                          219 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          252 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          10 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          54 * 0.003921569f,
                          29 * 0.003921569f
                      ),
                      PointF(
                          93 * 0.003921569f,
                          66 * 0.003921569f
                      ),
                      PointF(
                          205 * 0.003921569f,
                          220 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          4 * 0.003921569f,
                          4 * 0.003921569f
                      ),
                      PointF(
                          38 * 0.003921569f,
                          38 * 0.003921569f
                      ),
                      PointF(
                          146 * 0.003921569f,
                          146 * 0.003921569f
                      ),
                      PointF(
                          201 * 0.003921569f,
                          202 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          80 * 0.003921569f,
                          74 * 0.003921569f
                      ),
                      PointF(
                          192 * 0.003921569f,
                          187 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          58 * 0.003921569f,
                          58 * 0.003921569f
                      ),
                      PointF(
                          183 * 0.003921569f,
                          184 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          5 * 0.003921569f,
                          8 * 0.003921569f
                      ),
                      PointF(
                          36 * 0.003921569f,
                          51 * 0.003921569f
                      ),
                      PointF(
                          115 * 0.003921569f,
                          145 * 0.003921569f
                      ),
                      PointF(
                          201 * 0.003921569f,
                          220 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          6 * 0.003921569f,
                          9 * 0.003921569f
                      ),
                      PointF(
                          67 * 0.003921569f,
                          83 * 0.003921569f
                      ),
                      PointF(
                          169 * 0.003921569f,
                          190 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          3 * 0.003921569f,
                          3 * 0.003921569f
                      ),
                      PointF(
                          55 * 0.003921569f,
                          60 * 0.003921569f
                      ),
                      PointF(
                          177 * 0.003921569f,
                          190 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          14 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          51 * 0.003921569f,
                          42 * 0.003921569f
                      ),
                      PointF(
                          135 * 0.003921569f,
                          138 * 0.003921569f
                      ),
                      PointF(
                          191 * 0.003921569f,
                          202 * 0.003921569f
                      ),
                      PointF(
                          234 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          11 * 0.003921569f,
                          6 * 0.003921569f
                      ),
                      PointF(
                          78 * 0.003921569f,
                          77 * 0.003921569f
                      ),
                      PointF(
                          178 * 0.003921569f,
                          185 * 0.003921569f
                      ),
                      PointF(
                          242 * 0.003921569f,
                          250 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          11 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          22 * 0.003921569f,
                          10 * 0.003921569f
                      ),
                      PointF(
                          72 * 0.003921569f,
                          60 * 0.003921569f
                      ),
                      PointF(
                          171 * 0.003921569f,
                          162 * 0.003921569f
                      ),
                      PointF(
                          217 * 0.003921569f,
                          209 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          9 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          26 * 0.003921569f,
                          7 * 0.003921569f
                      ),
                      PointF(
                          155 * 0.003921569f,
                          108 * 0.003921569f
                      ),
                      PointF(
                          194 * 0.003921569f,
                          159 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          253 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          9 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          50 * 0.003921569f,
                          19 * 0.003921569f
                      ),
                      PointF(
                          218 * 0.003921569f,
                          194 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          29 * 0.003921569f,
                          9 * 0.003921569f
                      ),
                      PointF(
                          162 * 0.003921569f,
                          116 * 0.003921569f
                      ),
                      PointF(
                          218 * 0.003921569f,
                          194 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          69 * 0.003921569f,
                          93 * 0.003921569f
                      ),
                      PointF(
                          126 * 0.003921569f,
                          160 * 0.003921569f
                      ),
                      PointF(
                          210 * 0.003921569f,
                          232 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          36 * 0.003921569f,
                          47 * 0.003921569f
                      ),
                      PointF(
                          135 * 0.003921569f,
                          169 * 0.003921569f
                      ),
                      PointF(
                          250 * 0.003921569f,
                          254 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          28 * 0.003921569f,
                          30 * 0.003921569f
                      ),
                      PointF(
                          107 * 0.003921569f,
                          137 * 0.003921569f
                      ),
                      PointF(
                          147 * 0.003921569f,
                          206 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          2 * 0.003921569f,
                          2 * 0.003921569f
                      ),
                      PointF(
                          16 * 0.003921569f,
                          30 * 0.003921569f
                      ),
                      PointF(
                          72 * 0.003921569f,
                          112 * 0.003921569f
                      ),
                      PointF(
                          135 * 0.003921569f,
                          185 * 0.003921569f
                      ),
                      PointF(
                          252 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          2 * 0.003921569f,
                          1 * 0.003921569f
                      ),
                      PointF(
                          30 * 0.003921569f,
                          42 * 0.003921569f
                      ),
                      PointF(
                          55 * 0.003921569f,
                          84 * 0.003921569f
                      ),
                      PointF(
                          157 * 0.003921569f,
                          207 * 0.003921569f
                      ),
                      PointF(
                          238 * 0.003921569f,
                          249 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          1 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          26 * 0.003921569f,
                          17 * 0.003921569f
                      ),
                      PointF(
                          67 * 0.003921569f,
                          106 * 0.003921569f
                      ),
                      PointF(
                          114 * 0.003921569f,
                          165 * 0.003921569f
                      ),
                      PointF(
                          231 * 0.003921569f,
                          250 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          16 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          60 * 0.003921569f,
                          45 * 0.003921569f
                      ),
                      PointF(
                          124 * 0.003921569f,
                          124 * 0.003921569f
                      ),
                      PointF(
                          214 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          18 * 0.003921569f,
                          2 * 0.003921569f
                      ),
                      PointF(
                          91 * 0.003921569f,
                          81 * 0.003921569f
                      ),
                      PointF(
                          156 * 0.003921569f,
                          169 * 0.003921569f
                      ),
                      PointF(
                          213 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          16 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          85 * 0.003921569f,
                          74 * 0.003921569f
                      ),
                      PointF(
                          158 * 0.003921569f,
                          171 * 0.003921569f
                      ),
                      PointF(
                          211 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          17 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          144 * 0.003921569f,
                          150 * 0.003921569f
                      ),
                      PointF(
                          214 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          16 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          61 * 0.003921569f,
                          47 * 0.003921569f
                      ),
                      PointF(
                          160 * 0.003921569f,
                          172 * 0.003921569f
                      ),
                      PointF(
                          215 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          21 * 0.003921569f,
                          2 * 0.003921569f
                      ),
                      PointF(
                          131 * 0.003921569f,
                          135 * 0.003921569f
                      ),
                      PointF(
                          213 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          120 * 0.003921569f,
                          96 * 0.003921569f
                      ),
                      PointF(
                          165 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          90 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          131 * 0.003921569f,
                          145 * 0.003921569f
                      ),
                      PointF(
                          172 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          77 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          165 * 0.003921569f,
                          167 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          9 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          49 * 0.003921569f,
                          62 * 0.003921569f
                      ),
                      PointF(
                          124 * 0.003921569f,
                          155 * 0.003921569f
                      ),
                      PointF(
                          218 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          10 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          30 * 0.003921569f,
                          33 * 0.003921569f
                      ),
                      PointF(
                          137 * 0.003921569f,
                          169 * 0.003921569f
                      ),
                      PointF(
                          223 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          10 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          37 * 0.003921569f,
                          45 * 0.003921569f
                      ),
                      PointF(
                          96 * 0.003921569f,
                          122 * 0.003921569f
                      ),
                      PointF(
                          150 * 0.003921569f,
                          182 * 0.003921569f
                      ),
                      PointF(
                          221 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          81 * 0.003921569f,
                          3 * 0.003921569f
                      ),
                      PointF(
                          161 * 0.003921569f,
                          129 * 0.003921569f
                      ),
                      PointF(
                          232 * 0.003921569f,
                          253 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          91 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          164 * 0.003921569f,
                          136 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          225 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          76 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          196 * 0.003921569f,
                          162 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          225 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          135 * 0.003921569f,
                          147 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          135 * 0.003921569f,
                          147 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          135 * 0.003921569f,
                          147 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          19 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          45 * 0.003921569f,
                          36 * 0.003921569f
                      ),
                      PointF(
                          88 * 0.003921569f,
                          90 * 0.003921569f
                      ),
                      PointF(
                          130 * 0.003921569f,
                          125 * 0.003921569f
                      ),
                      PointF(
                          200 * 0.003921569f,
                          170 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          18 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          39 * 0.003921569f,
                          26 * 0.003921569f
                      ),
                      PointF(
                          71 * 0.003921569f,
                          74 * 0.003921569f
                      ),
                      PointF(
                          147 * 0.003921569f,
                          160 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          0 * 0.003921569f
                      ),
                      PointF(
                          77 * 0.003921569f,
                          58 * 0.003921569f
                      ),
                      PointF(
                          136 * 0.003921569f,
                          132 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          204 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          42 * 0.003921569f,
                          2 * 0.003921569f
                      ),
                      PointF(
                          53 * 0.003921569f,
                          52 * 0.003921569f
                      ),
                      PointF(
                          80 * 0.003921569f,
                          102 * 0.003921569f
                      ),
                      PointF(
                          100 * 0.003921569f,
                          123 * 0.003921569f
                      ),
                      PointF(
                          189 * 0.003921569f,
                          196 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          55 * 0.003921569f,
                          74 * 0.003921569f
                      ),
                      PointF(
                          75 * 0.003921569f,
                          98 * 0.003921569f
                      ),
                      PointF(
                          95 * 0.003921569f,
                          114 * 0.003921569f
                      ),
                      PointF(
                          177 * 0.003921569f,
                          197 * 0.003921569f
                      ),
                      PointF(
                          203 * 0.003921569f,
                          212 * 0.003921569f
                      ),
                      PointF(
                          221 * 0.003921569f,
                          220 * 0.003921569f
                      ),
                      PointF(
                          229 * 0.003921569f,
                          234 * 0.003921569f
                      ),
                      PointF(
                          240 * 0.003921569f,
                          249 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          132 * 0.003921569f
                      ),
                      PointF(
                          81 * 0.003921569f,
                          188 * 0.003921569f
                      ),
                      PointF(
                          180 * 0.003921569f,
                          251 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          64 * 0.003921569f
                      ),
                      PointF(
                          16 * 0.003921569f,
                          13 * 0.003921569f
                      ),
                      PointF(
                          58 * 0.003921569f,
                          128 * 0.003921569f
                      ),
                      PointF(
                          108 * 0.003921569f,
                          109 * 0.003921569f
                      ),
                      PointF(
                          162 * 0.003921569f,
                          223 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          30 * 0.003921569f
                      ),
                      PointF(
                          22 * 0.003921569f,
                          35 * 0.003921569f
                      ),
                      PointF(
                          42 * 0.003921569f,
                          58 * 0.003921569f
                      ),
                      PointF(
                          56 * 0.003921569f,
                          86 * 0.003921569f
                      ),
                      PointF(
                          70 * 0.003921569f,
                          119 * 0.003921569f
                      ),
                      PointF(
                          130 * 0.003921569f,
                          184 * 0.003921569f
                      ),
                      PointF(
                          189 * 0.003921569f,
                          212 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          6 * 0.003921569f,
                          36 * 0.003921569f
                      ),
                      PointF(
                          76 * 0.003921569f,
                          157 * 0.003921569f
                      ),
                      PointF(
                          107 * 0.003921569f,
                          192 * 0.003921569f
                      ),
                      PointF(
                          173 * 0.003921569f,
                          229 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              )
          ),
          arrayListOf(
              RgbFilter(
                  "R",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          68 * 0.003921569f
                      ),
                      PointF(
                          10 * 0.003921569f,
                          72 * 0.003921569f
                      ),
                      PointF(
                          42 * 0.003921569f,
                          135 * 0.003921569f
                      ),
                      PointF(
                          72 * 0.003921569f,
                          177 * 0.003921569f
                      ),
                      PointF(
                          98 * 0.003921569f,
                          201 * 0.003921569f
                      ),
                      PointF(
                          220 * 0.003921569f,
                          255 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "G",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          29 * 0.003921569f
                      ),
                      PointF(
                          12 * 0.003921569f,
                          30 * 0.003921569f
                      ),
                      PointF(
                          57 * 0.003921569f,
                          127 * 0.003921569f
                      ),
                      PointF(
                          119 * 0.003921569f,
                          203 * 0.003921569f
                      ),
                      PointF(
                          212 * 0.003921569f,
                          255 * 0.003921569f
                      ),
                      PointF(
                          254 * 0.003921569f,
                          239 * 0.003921569f
                      )
                  )
              ),
              RgbFilter(
                  "B",
                  arrayListOf(
                      PointF(
                          0 * 0.003921569f,
                          36 * 0.003921569f
                      ),
                      PointF(
                          54 * 0.003921569f,
                          118 * 0.003921569f
                      ),
                      PointF(
                          66 * 0.003921569f,
                          141 * 0.003921569f
                      ),
                      PointF(
                          119 * 0.003921569f,
                          197 * 0.003921569f
                      ),
                      PointF(
                          155 * 0.003921569f,
                          215 * 0.003921569f
                      ),
                      PointF(
                          255 * 0.003921569f,
                          254 * 0.003921569f
                      )
                  )
              )
          )
      )
  }


}
