#!/usr/bin/env python3
"""Stand-in for the app's backend servers (app.example, listings.example, brinono.com,
brinono.example and the other hosts in ./hosts): one small server that answers every backend
path whatever the host, over HTTP (127.0.0.1:80) and HTTPS (127.0.0.1:443, cert.pem/key.pem).

Every answer is computed from data.json and the request. JSON keys are those the app's Gson
classes read. Ratings and ticket searches are kept in memory. Image paths answer a generated
placeholder PNG. Ports: env HTTP_PORT / HTTPS_PORT.
"""
import calendar
import datetime
import json
import math
import os
import re
import ssl
import struct
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote_plus, urlsplit
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
TODAY = datetime.date.today()
MONTHS = list(calendar.month_name)[1:]


def resolve(value):
    """'@+N'/'@-N': today +/- N days; '@mK:D': day D (or 'last') of the month K months on."""
    m = re.fullmatch(r"@([+-]\d+)|@m(\d+):(\d+|last)", value)
    if not m:
        return value
    if m.group(1):
        day = TODAY + datetime.timedelta(days=int(m.group(1)))
    else:
        y, mo = divmod(TODAY.month - 1 + int(m.group(2)), 12)
        y, mo = TODAY.year + y, mo + 1
        last = calendar.monthrange(y, mo)[1]
        day = datetime.date(y, mo, last if m.group(3) == "last" else min(int(m.group(3)), last))
    return day.isoformat()


def load():
    with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
        data = json.load(f)
    for name, rows in data.items():
        if isinstance(rows, list):
            for row in rows:
                for k, v in row.items():
                    if isinstance(v, str):
                        row[k] = resolve(v)
    for f in data["festivals"]:
        f["festivalMonth"] = MONTHS[int(f["festivalDate"][5:7]) - 1]
    return data


DATA = load()
VENUES = {v["venueID"]: v for v in DATA["venues"]}
BANDS = {b["bandID"]: b for b in DATA["bands"]}
RATINGS = []
SEARCHES = {}
LOCK = threading.Lock()

VENUE_LIST = ["venueName", "venueID", "venueCounty", "venueTown", "venueThumbnail", "venueHRImage",
              "venuePhone", "venueMap", "venueDescription", "venueWebsite"]
VENUE_DETAIL = ["venueID", "eventsListings", "specialOffers", "venueLat", "venueLong", "venueTown",
                "venueName", "venueWebsite", "venuePhone", "venueMap", "venueFacebookImage",
                "venueDescription", "venueFacebookPage", "ticketMaster", "tmVenueID",
                "autoEventStatus", "rssFeedStatus", "rssFeedURL"]
FEST_LIST = ["festivalName", "festivalID", "festivalMonth", "festivalDate", "festivalThumbnail",
             "festivalHRImage", "festivalPhone", "festivalMap", "festivalDescription",
             "festivalWebsite", "festivalFacebookPage"]
FEST_DETAIL = ["festivalID", "festivalLat", "festivalLong", "festivalMonth", "festivalName",
               "festivalDate", "festivalPhone", "ticketmaster", "tmVenueID", "festivalMap",
               "festivalWebsite", "festivalFacebookPage", "festivalFacebookImage",
               "festivalDescription", "rssFeedStatus", "rssFeedURL"]
BAND_BIO = ["bandID", "bandName", "bandPhone", "bandGenre", "bandEmail", "bandWebsite",
            "bandFacebookPage", "bandTwitter", "bandDescription", "bandiTunesLink",
            "bandYoutubeLink", "bandImage"]
EVENT = ["eventID", "eventName", "eventDate", "eventTime", "eventPrice", "eventImage", "eventDescription"]
OFFER = ["offerID", "venueID", "offerTitle", "offerDescription", "validUntil", "offerImage"]


def pick(row, keys):
    return {k: row[k] for k in keys}


def has(text, term):
    return term.lower() in text.lower()


def band_row(b):
    return pick(b, ["bandID", "bandName", "bandGenre", "bandImage"])


def gig_row(g, detail):
    v, b = VENUES[g["gigVenueID"]], BANDS[g["bandID"]]
    row = {"gigID": g["gigID"], "gigTime": g["gigTime"], "gigPrice": g["gigPrice"],
           "gigVenueID": g["gigVenueID"], "gigTown": v["venueTown"], "gigImage": b["bandImage"],
           "gigDate": g["gigDate"]}
    if detail:
        row.update(gigBandID=b["bandID"], gigTitle=b["bandName"], gigVenueName=v["venueName"])
    else:
        row.update(bandID=b["bandID"], gigName=b["bandName"])
    return row


def gigs_between(lo, hi, county=None):
    rows = [g for g in DATA["gigs"] if lo <= g["gigDate"] <= hi
            and (county is None or VENUES[g["gigVenueID"]]["venueCounty"].lower() == county.lower())]
    return [gig_row(g, True) for g in sorted(rows, key=lambda g: (g["gigDate"], g["gigTime"]))]


def in_box(lat, lng, q):
    lat0, lng0 = float(q("lat_center")), float(q("lng_center"))
    dlng = 0.125 / math.cos(math.radians(lat0))
    return abs(lat - lat0) <= 0.125 and abs(lng - lng0) <= dlng


def tickets_xml(rows):
    items = "".join(
        "<Event><EventDate>%s</EventDate><PerformanceName>%s</PerformanceName>"
        "<PurchaseRequestURL>%s</PurchaseRequestURL></Event>\n"
        % (t["EventDate"], escape(t["PerformanceName"]), escape(t["PurchaseRequestURL"]))
        for t in rows)
    return '<?xml version="1.0" encoding="UTF-8"?>\n<EventsPricePoints>\n%s</EventsPricePoints>\n' % items


def upcoming_tickets():
    return [t for t in DATA["tickets"] if t["EventDate"] >= TODAY.isoformat()]


def png(path):
    """A placeholder: a solid disc on a plain background, colours taken from the path."""
    w, h = (320, 80) if "/advertising/" in path else (96, 96)
    c = zlib.crc32(path.encode())
    fg = bytes(((c >> s) & 0x7F) + 40 for s in (0, 8, 16))
    bg = bytes(255 - (x - 40) // 3 for x in fg)
    r2 = (min(w, h) * 0.4) ** 2
    raw = b"".join(b"\0" + b"".join(fg if (x - w / 2) ** 2 + (y - h / 2) ** 2 <= r2 else bg
                                    for x in range(w)) for y in range(h))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def answer(path, q):
    """Returns (content type, body) for a backend path, or None for an unknown one."""
    today = TODAY.isoformat()
    p = path[len("/json/"):] if path.startswith("/json/") else None
    ads = {"DroidHomeAdvertsJSON.php": ("home", "advertURL", "advertLink"),
           "DroidBandsAdvertsJSON.php": ("band", "advertURL", "advertLink"),
           "DroidVenueAdverts.php": ("venue", "advertImgSrc", "advertURL"),
           "DroidFestAds.php": ("festival", "advertImgSrc", "advertURL")}
    if p in ads:
        kind, img, link = ads[p]
        return [{img: a["image"], link: a["link"]} for a in DATA["adverts"][kind]]
    if p == "DroidStreamingInfo.php":
        return [pick(s, ["videoURL"]) for s in DATA["streams"]]
    if p == "countiesJSON.php":
        return "text/plain", json.dumps(sorted({v["venueCounty"] for v in DATA["venues"]})) + "\n"
    if p == "monthsJSON.php":
        months = {f["festivalMonth"] for f in DATA["festivals"]}
        return "text/plain", json.dumps([m for m in MONTHS if m in months]) + "\n"
    if p == "venueListByCountyJSON.php":
        return [pick(v, VENUE_LIST) for v in DATA["venues"] if v["venueCounty"].lower() == q("county").lower()]
    if p == "venueSearchListJSON.php":
        return [pick(v, VENUE_LIST) for v in DATA["venues"]
                if has(v["venueName"], q("search")) or has(v["venueTown"], q("search"))]
    if p in ("VenueDescriptionJSON.php", "VenueDetailViewJSON.php"):
        keys = VENUE_LIST if p.startswith("VenueDesc") else VENUE_DETAIL
        return [pick(v, keys) for v in DATA["venues"] if v["venueID"] == q("venue_id")]
    if p == "VenuesNearbyJSONV2.php":
        return [{"venueID": v["venueID"], "venueName": v["venueName"], "venueTown": v["venueTown"],
                 "venueImage": v["venueThumbnail"], "venueLatitude": str(v["venueLat"]),
                 "venueLongitude": str(v["venueLong"])}
                for v in DATA["venues"] if in_box(v["venueLat"], v["venueLong"], q)]
    if p == "GetVenueNameViaID.php":
        return [pick(v, ["venueName"]) for v in DATA["venues"] if v["venueID"] == q("venue_id")]
    if p == "festivalListByMonth.php":
        return [pick(f, FEST_LIST) for f in sorted(DATA["festivals"], key=lambda f: f["festivalDate"])
                if f["festivalMonth"].lower() == q("month").lower()]
    if p == "festivalSearchListJSON.php":
        return [pick(f, FEST_LIST) for f in DATA["festivals"] if has(f["festivalName"], q("search"))]
    if p in ("FestivalDescriptionJSON.php", "FestivalDetailViewJSON.php"):
        keys = FEST_LIST if p.startswith("FestivalDesc") else FEST_DETAIL
        return [pick(f, keys) for f in DATA["festivals"] if f["festivalID"] == q("festival_id")]
    if p == "FestivalsNearbyJSONV2.php":
        return [{"festivalID": f["festivalID"], "festivalName": f["festivalName"],
                 "festivalDate": f["festivalDate"], "festivalImage": f["festivalThumbnail"],
                 "festivalLatitude": str(f["festivalLat"]), "festivalLongitude": str(f["festivalLong"])}
                for f in DATA["festivals"] if in_box(f["festivalLat"], f["festivalLong"], q)]
    if p == "LatestBandList.php":
        return [band_row(b) for b in sorted(DATA["bands"], key=lambda b: b["added"], reverse=True)]
    if p == "AtoZBandList.php":
        return [band_row(b) for b in sorted(DATA["bands"], key=lambda b: b["bandName"].lower())]
    if p == "BandListByGenreJSON.php":
        return [band_row(b) for b in sorted(DATA["bands"], key=lambda b: b["bandName"].lower())
                if b["bandGenre"].lower() == q("genre").lower()]
    if p == "BandSearchList.php":
        return [band_row(b) for b in DATA["bands"] if has(b["bandName"], q("search"))]
    if p == "BandBioView.php":
        return [pick(b, BAND_BIO) for b in DATA["bands"] if b["bandID"] == q("band_id")]
    if p == "BandGigList.php":
        rows = sorted((g for g in DATA["gigs"] if g["bandID"] == q("band_id") and g["gigDate"] >= today),
                      key=lambda g: g["gigDate"])
        return [gig_row(g, False) for g in rows]
    if p == "BandGigDetailView.php":
        return [gig_row(g, True) for g in DATA["gigs"] if g["gigID"] == q("gig_id")]
    if p in ("AllGigList.php", "AllGigListByCounty.php"):
        return gigs_between(today, q("max_date"), q("county") if "County" in p else None)
    if p in ("NextMonthGigList.php", "NextMonthGigListByCounty.php"):
        return gigs_between(max(today, q("min_date")), q("max_date"), q("county") if "County" in p else None)
    if p == "EventsListJSON.php":
        return [pick(e, EVENT) for e in sorted(DATA["events"], key=lambda e: e["eventDate"])
                if e["venueID"] == q("venue_id") and e["eventDate"] >= today]
    if p == "EventDescriptionJSON.php":
        return [pick(e, EVENT) for e in DATA["events"] if e["eventID"] == q("event_id")]
    if p == "OffersJSON.php":
        return [pick(o, OFFER) for o in DATA["offers"] if o["venueID"] == q("venue_id") and o["validUntil"] >= today]
    if p == "OfferDescriptionJSON.php":
        return [pick(o, OFFER) for o in DATA["offers"] if o["offerID"] == q("offer_id")]
    if path == "/addVenueRating.php":
        ids = {"Venue": VENUES, "Festival": [f["festivalID"] for f in DATA["festivals"]]}.get(q("type"), [])
        try:
            ok = q("id") in ids and 1 <= float(q("rating")) <= 5
        except ValueError:
            ok = False
        if ok:
            with LOCK:
                RATINGS.append({k: q(k) for k in ("id", "type", "rating", "email", "comments")})
            print("rating stored:", RATINGS[-1], flush=True)
        return "text/plain", "1" if ok else "0"
    if path == "/searchForEvent.php":
        rows = [t for t in upcoming_tickets() if has(t["PerformanceName"], q("search"))]
        with LOCK:
            SEARCHES[q("id")] = rows
        return "text/plain", str(len(rows))
    m = re.fullmatch(r"/venuexml/(.+)\.xml", path)
    if m:
        key = m.group(1)
        if key.startswith("searchresults"):
            rows = SEARCHES.get(key[len("searchresults"):], [])
        else:
            rows = [t for t in upcoming_tickets() if t["tmVenueID"] == key]
        return "text/xml; charset=utf-8", tickets_xml(rows)
    if path.startswith(("/advertising/", "/images/")):
        return "image/png", png(path)
    if path == "/stub-health":
        return "text/plain", "ok"
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        params = parse_qs(url.query, keep_blank_values=True)

        def q(name):
            # Terms may arrive encoded twice: decode until stable.
            value = params.get(name, [""])[0]
            while unquote_plus(value) != value:
                value = unquote_plus(value)
            return value.strip()
        try:
            result = answer(url.path, q)
        except ValueError as e:
            self.log_message("bad request: %r", e)
            result = [] if url.path.startswith("/json/") else None
        if result is None:
            self.send_error(404)
            return
        if isinstance(result, list):
            result = ("application/json", json.dumps(result))
        kind, body = result
        body = body.encode() if isinstance(body, str) else body
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    host = "127.0.0.1"
    http = ThreadingHTTPServer((host, int(os.environ.get("HTTP_PORT", 80))), Handler)
    https = ThreadingHTTPServer((host, int(os.environ.get("HTTPS_PORT", 443))), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(HERE, "cert.pem"), os.path.join(HERE, "key.pem"))
    https.socket = ctx.wrap_socket(https.socket, server_side=True)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    print("backend stand-in on %s:%d (http) and :%d (https), today %s"
          % (host, http.server_port, https.server_port, TODAY), flush=True)
    http.serve_forever()


if __name__ == "__main__":
    main()
